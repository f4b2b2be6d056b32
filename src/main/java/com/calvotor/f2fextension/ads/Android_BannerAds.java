package com.calvotor.f2fextension.ads;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvotor.f2fextension.Android_F2F;
import com.calvotor.f2fextension.Android_Utils;

/**
 * An ad provider's banners, one for each size (0 and 2: 320x50, 1: 300x250), shown in the layouts
 * that the game activity names for each place.
 */
public abstract class Android_BannerAds {
    private static final int SIZES = 3;

    private final Android_F2F_Banner[] mBanners = new Android_F2F_Banner[SIZES];
    /** The banner layouts added to the game's layout, by layout id. */
    private final SparseArray<View> mBannerLayouts = new SparseArray<>();
    private ViewGroup mLayout;

    protected abstract Android_F2F_Banner createBanner(String adsId, int typeSize);

    protected abstract int getAdsProvider();

    public void onInit(ViewGroup layout) {
        mLayout = layout;
        for (int size = 0; size < SIZES; ++size)
            mBanners[size] = createBanner(Android_Ads.ADS_ID(getAdsProvider(), 0, size), size);
    }

    /**
     * Loads every banner ahead of its first show.
     */
    public void onCache() {
        for (Android_F2F_Banner banner : mBanners)
            banner.onLoad();
    }

    /**
     * Shows the banner of this size at the place typeAds.
     */
    public boolean showBanner(int typeAds, int typeSize) {
        Android_F2F activity = Android_Utils.getActivity();
        int layoutId = activity.GetBannerLayout(typeAds);
        View layout = mBannerLayouts.get(layoutId);
        if (layout == null) {
            layout = LayoutInflater.from(activity).inflate(layoutId, mLayout, false);
            mLayout.addView(layout);
            mBannerLayouts.put(layoutId, layout);
        }
        ViewGroup container = layout.findViewById(activity.GetOuterViewBannerLayout(typeAds));
        return mBanners[typeSize].onShow(typeAds, typeSize, container);
    }

    public boolean hideBanner(int typeSize) {
        return mBanners[typeSize].onHide();
    }

    public boolean stopRefresh(int typeSize) {
        return mBanners[typeSize].stopRefresh();
    }

    public void onDestroy() {
        for (Android_F2F_Banner banner : mBanners)
            banner.onDestroy();
    }
}
