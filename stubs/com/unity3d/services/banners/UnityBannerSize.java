/*
 * Stand-in for the Unity Ads SDK (see com.unity3d.ads.UnityAds): a banner's size in dp.
 */
package com.unity3d.services.banners;

public class UnityBannerSize {
    private final int mWidth;
    private final int mHeight;

    public UnityBannerSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
