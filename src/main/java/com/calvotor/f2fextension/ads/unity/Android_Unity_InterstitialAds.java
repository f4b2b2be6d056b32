package com.calvotor.f2fextension.ads.unity;

import android.util.Log;

import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.F2FAndroidJNI;
import com.calvotor.f2fextension.ads.Android_Ads;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads interstitials, index 0..3 (prestitial, interstitial, resume, cross-promotion). Show
 * events reach them through Android_Unity_Ads' shared show listener, and go on to the engine.
 */
public class Android_Unity_InterstitialAds {
    private static final String TAG = "Android_Unity_Inters";
    private static final int COUNT = 4;

    private final IUnityAdsLoadListener mLoadListener;
    private final IUnityAdsShowListener mShowListener;

    public Android_Unity_InterstitialAds(IUnityAdsLoadListener loadListener, IUnityAdsShowListener showListener) {
        mLoadListener = loadListener;
        mShowListener = showListener;
    }

    /**
     * Loads each interstitial that has a placement.
     */
    public void onInit() {
        for (int i = 0; i < COUNT; ++i) {
            String placementId = Android_Ads.ADS_ID(4, 1, i);
            if (!placementId.isEmpty())
                UnityAds.load(placementId, mLoadListener);
        }
    }

    /**
     * Shows the interstitial of this index; one with no placement reports a show error.
     */
    public void onShow(int idx) {
        UnityAds.show(Android_Utils.getActivity(), Android_Ads.ADS_ID(4, 1, idx), mShowListener);
    }

    public void onUnityAdsInterstitalStart(String placementId, int idx) {
        Log.v(TAG, "start " + placementId + " index " + idx);
        F2FAndroidJNI.jni_callbackInterstitialAds(idx, 1);
    }

    public void onUnityAdsInterstitalFinish(String placementId, int idx, UnityAds.UnityAdsShowCompletionState state) {
        Log.v(TAG, "finish " + placementId + " index " + idx + ": " + state);
        F2FAndroidJNI.jni_callbackInterstitialAds(idx, 3);
    }

    public void onUnityAdsInterstitalShowError(String placementId, int idx, UnityAds.UnityAdsShowError error) {
        Log.v(TAG, "show error " + placementId + " index " + idx + ": " + error);
        F2FAndroidJNI.jni_callbackInterstitialAds(idx, -1);
    }
}
