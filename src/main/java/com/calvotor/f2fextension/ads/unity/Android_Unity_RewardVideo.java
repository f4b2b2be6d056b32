/*
 * Loads and shows the reward video through Unity Ads and reports its show events to the engine.
 * The placement comes from Android_Ads.ADS_ID, so the device kind and the saved age decide which
 * placement is used. Events arrive from the shared show listener owned by Android_Unity_Ads.
 */
package com.calvotor.f2fextension.ads.unity;

import android.app.Activity;
import android.util.Log;

import com.calvotor.RESULT;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.F2FAndroidJNI;
import com.calvotor.f2fextension.ads.Android_Ads;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * The Unity Ads reward video (index 0). Show events reach it through Android_Unity_Ads' shared show
 * listener, and go on to the engine.
 */
public class Android_Unity_RewardVideo {
    private static final String TAG = "Android_Unity_Reward";

    private final IUnityAdsLoadListener mLoadListener;
    private final IUnityAdsShowListener mShowListener;

    public Android_Unity_RewardVideo(IUnityAdsLoadListener loadListener, IUnityAdsShowListener showListener) {
        mLoadListener = loadListener;
        mShowListener = showListener;
    }

    /**
     * Loads the reward video; S_ERROR when it has no placement.
     */
    public RESULT onInit(Activity activity) {
        // Type 2 is the reward video; the row of placements is chosen by phone or tablet and by
        // whether the saved age is enough.
        String placementId = Android_Ads.ADS_ID(4, 2, 0);
        if (placementId.isEmpty())
            return RESULT.S_ERROR;
        UnityAds.load(placementId, mLoadListener);
        return RESULT.S_OK;
    }

    public void onShow(int idx) {
        // Android_Ads.showRewardVideo always passes 0; any other index finds nothing in the
        // one-entry reward row and yields "".
        UnityAds.show(Android_Utils.getActivity(), Android_Ads.ADS_ID(4, 2, idx), mShowListener);
    }

    public void onUnityAdsRewardStart(String placementId, int idx) {
        Log.v(TAG, "start " + placementId + " index " + idx);
        // State 1 is start; the amount is 0 because no reward has been earned yet.
        F2FAndroidJNI.callbackRewardVideo(idx, 1, 0, placementId);
    }

    public void onUnityAdsRewardFinish(String placementId, int idx, UnityAds.UnityAdsShowCompletionState state) {
        Log.v(TAG, "finish " + placementId + " index " + idx + ": " + state);
        // A video that was skipped ends with state 3 and amount 0; only COMPLETED sends amount 1.
        F2FAndroidJNI.callbackRewardVideo(idx, 3, state == UnityAds.UnityAdsShowCompletionState.COMPLETED ? 1 : 0, placementId);
    }

    public void onUnityAdsRewardShowError(String placementId, int idx, UnityAds.UnityAdsShowError error) {
        Log.v(TAG, "show error " + placementId + " index " + idx + ": " + error);
        // State -1 tells the engine the video failed to show, with no reward.
        F2FAndroidJNI.callbackRewardVideo(idx, -1, 0, placementId);
    }
}
