package com.calvotor.f2fextension.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.calvotor.f2fextension.ADS_ID;
import com.calvotor.f2fextension.Android_Age;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.ads.unity.Android_Unity_InterstitialAds;
import com.calvotor.f2fextension.ads.unity.Android_Unity_RewardVideo;

/**
 * Base of an ad provider: its interstitials, reward video and banners, shown in the game's layout.
 */
public abstract class Android_Ads {
    private static final String TAG = "Android_Ads";

    /**
     * Unity Ads' slots of each kind, by device and age: phone, phone COPPA, tablet, tablet COPPA;
     * then by index. Unity has no cross-promotion interstitial (index 3) and no 300x250 banner
     * (index 1); its reward video is the "RV" placement of the COPPA interstitials.
     */
    private static final ADS_ID[][] UNITY_GAME = {
            {ADS_ID.ID_UNITY_ADS}, {ADS_ID.ID_UNITY_ADS_COPPA},
            {ADS_ID.ID_UNITY_ADS_TABLET}, {ADS_ID.ID_UNITY_ADS_TABLET_COPPA}};
    private static final ADS_ID[][] UNITY_INTERSTITIAL = {
            {ADS_ID.ID_UNITY_ADS_PHONE_PRESTITIAL, ADS_ID.ID_UNITY_ADS_PHONE_INTERSTITIAL, ADS_ID.ID_UNITY_ADS_PHONE_RESUME_INTERSTITIAL},
            {ADS_ID.ID_UNITY_ADS_PHONE_PRESTITIAL_COPPA, ADS_ID.ID_UNITY_ADS_PHONE_INTERSTITIAL_COPPA, ADS_ID.ID_UNITY_ADS_PHONE_RESUME_INTERSTITIAL_COPPA},
            {ADS_ID.ID_UNITY_ADS_TABLET_PRESTITIAL, ADS_ID.ID_UNITY_ADS_TABLET_INTERSTITIAL, ADS_ID.ID_UNITY_ADS_TABLET_RESUME_INTERSTITIAL},
            {ADS_ID.ID_UNITY_ADS_TABLET_PRESTITIAL_COPPA, ADS_ID.ID_UNITY_ADS_TABLET_INTERSTITIAL_COPPA, ADS_ID.ID_UNITY_ADS_TABLET_RESUME_INTERSTITIAL_COPPA}};
    private static final ADS_ID[][] UNITY_BANNER = {
            {ADS_ID.ID_UNITY_ADS_PHONE_BANNER_320x50, null, ADS_ID.ID_UNITY_ADS_PHONE_BANNER_320x50},
            {ADS_ID.ID_UNITY_ADS_PHONE_BANNER_320x50_COPPA, null, ADS_ID.ID_UNITY_ADS_PHONE_BANNER_320x50_COPPA},
            {ADS_ID.ID_UNITY_ADS_TABLET_BANNER_320x50, null, ADS_ID.ID_UNITY_ADS_TABLET_BANNER_320x50},
            {ADS_ID.ID_UNITY_ADS_TABLET_BANNER_320x50_COPPA, null, ADS_ID.ID_UNITY_ADS_TABLET_BANNER_320x50_COPPA}};
    private static final ADS_ID[][] UNITY_REWARD = {
            {ADS_ID.ID_UNITY_ADS_PHONE_INTERSTITIAL_COPPA}, {ADS_ID.ID_UNITY_ADS_PHONE_INTERSTITIAL_COPPA},
            {ADS_ID.ID_UNITY_ADS_TABLET_INTERSTITIAL_COPPA}, {ADS_ID.ID_UNITY_ADS_TABLET_INTERSTITIAL_COPPA}};

    protected Android_Unity_InterstitialAds mInterAds;
    protected Android_Unity_RewardVideo mRewardVideo;
    protected Android_BannerAds mBannerAds;
    protected ViewGroup mLayout;

    /**
     * The id of an ad slot through the game activity's GetAdsID. provider 4 is Unity Ads; type -1
     * is the game id, 0 a banner (index 0..2), 1 an interstitial (index 0..3), 2 the reward video
     * (index 0). A slot that does not exist gives "".
     */
    public static String ADS_ID(int provider, int type, int idx) {
        ADS_ID[][] slots = null;
        if (provider == 4) {
            switch (type) {
                case -1: slots = UNITY_GAME; break;
                case 0: slots = UNITY_BANNER; break;
                case 1: slots = UNITY_INTERSTITIAL; break;
                case 2: slots = UNITY_REWARD; break;
            }
        }
        if (slots == null)
            return "";
        ADS_ID[] row = slots[(Android_Utils.isTablet() ? 2 : 0) + (Android_Age.isEnoughAge() ? 0 : 1)];
        if (idx < 0 || idx >= row.length || row[idx] == null)
            return "";
        return Android_Utils.getActivity().GetAdsID(row[idx]);
    }

    /**
     * Starts the ads in the game's layout; false when they do not start.
     */
    public boolean init(ViewGroup layout) {
        mLayout = layout;
        return INTERNAL_init();
    }

    protected boolean INTERNAL_init() {
        printfSDK();
        return mLayout != null;
    }

    // The engine's calls, through F2FAndroidJNI; each does nothing until the ads have started.

    public void showInterstitialAds(int idx) {
        if (mInterAds != null)
            mInterAds.onShow(idx);
    }

    public void showRewardVideo() {
        if (mRewardVideo != null)
            mRewardVideo.onShow(0);
    }

    public void showBanner(int typeAds, int typeSize) {
        if (mBannerAds != null)
            mBannerAds.showBanner(typeAds, typeSize);
    }

    public void hideBanner(int typeSize) {
        if (mBannerAds != null)
            mBannerAds.hideBanner(typeSize);
    }

    public void stopRefreshBanner(int typeSize) {
        if (mBannerAds != null)
            mBannerAds.stopRefresh(typeSize);
    }

    public void setConsentTrackBehaviousAds(boolean isConsent) {
        Log.v(TAG, "consent to behavioural ads: " + isConsent);
    }

    public void setRegionAdsTrack(int type) {
        Log.v(TAG, "region: " + type);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        if (mBannerAds != null)
            mBannerAds.onDestroy();
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void printfSDK() {
        Log.v("F2F_SDK_VERSION", "[F2F] ads of " + getClass().getSimpleName());
    }
}
