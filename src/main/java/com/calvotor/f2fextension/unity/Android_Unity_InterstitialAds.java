/*
 * Shows interstitial ads through Unity Ads, mapping each interstitial type to a placement id
 * through the shared manager using slot 0. showInterstitial and isInterstitialLoaded look up the
 * placement and ask UnityAds whether it is ready. A failed show is reported to native code through
 * jni_callbackInterstitialAds. The Unity listener callbacks turn a placement id back into a type,
 * update interstitalStates for that type, and report a state code to native code. Placement ids
 * with no matching type are only logged.
 */
package com.calvotor.f2fextension.unity;

import android.util.Log;

import com.calvotor.RESULT;
import com.calvotor.f2fextension.Android_Analytic;
import com.calvotor.f2fextension.Android_InterstitialAds;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.F2FAndroidJNI;
import com.unity3d.ads.UnityAds;

public class Android_Unity_InterstitialAds extends Android_InterstitialAds {
    private Android_Unity_Ads mAdsMgr = null;
    private String EXTRAS_KEY = "F2F_ANDROID_INTERS";

    public Android_Unity_InterstitialAds(Android_Unity_Ads _mAdsMgr) {
        super();
        mAdsMgr = _mAdsMgr;
    }

    public void initInterstitial(){
        super.initInterstitial();
    }

    public void initInterstitialXPromotion() {
        super.initInterstitialXPromotion();
    }

    public RESULT showInterstitial(int type) {
        // Type 3 is turned away before any placement lookup.
        if (type == 3) {
            return RESULT.S_NOT_EXIST;
        }

        String placementId = mAdsMgr.getPlacemenIDbyIdx(type, 0);
        // An empty placement id and a placement that is not ready both fall through to the failure
        // path, which sends -1 to native code and returns S_ERROR.
        if (!placementId.isEmpty() && UnityAds.isReady(placementId)) {
            UnityAds.show(Android_Utils.getActivity(), placementId);
            return RESULT.S_OK;
        }

        Log.d("f2f Interstitial Ads", "[Unity Ads] showInterstitial FAILED");
        F2FAndroidJNI.jni_callbackInterstitialAds(type, -1);
        return RESULT.S_ERROR;
    }

    public RESULT isInterstitialLoaded(int type) {
        // Valid types are 0 to 3. For example, -1 or 4 returns S_ERROR without a lookup.
        if (type < 0  || type >= 4) {
            Log.d("f2f Interstitial Ads", "SSEGA Interstital wrong type!:" + type);
            return RESULT.S_ERROR;
        }

        String placementId = mAdsMgr.getPlacemenIDbyIdx(type, 0);
        // The results are told apart this way: S_EMPTY means no placement is set for the type,
        // S_NOT_EXIST means it is not ready, and S_OK means it can be shown.
        if (placementId.isEmpty()) {
            return RESULT.S_EMPTY;
        }

        if (!UnityAds.isReady(placementId)) {
            return  RESULT.S_NOT_EXIST;
        }
        return RESULT.S_OK;
    }

    public boolean isInterstitialDisplay() {
        return super.isInterstitialDisplay();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /******************************************************************************************/
    // UNITY LISTENER CALLBACK INTERSTITIAL
    protected void onUnityAdsInterstitalReady(String placementId) {
        // A negative index means the placement is not one of the manager's slot-0 ids, and then
        // the event is only logged.
        int type = mAdsMgr.getIndexOfPlacementID(placementId, 0);
        if( type >= 0) {
            Log.v("f2f Interstitial Ads", "[Unity Ads] onUnityAdsInterstitalReady type: " + type);
            F2FAndroidJNI.jni_callbackInterstitialAds(type, 0);
        } else {
            Log.v("f2f Interstitial Ads", "[Unity Ads] onUnityAdsInterstitalReady don't have placement ID : " + placementId);
        }
    }

    protected void onUnityAdsInterstitalStart(String placementId) {
        int type = mAdsMgr.getIndexOfPlacementID(placementId, 0);
        if (type >= 0) {
            Android_Analytic.trackAdImpression(Android_Analytic.EAdType.interstitial);
            // Entries in interstitalStates are indexed by type. An entry is set to 1 when an ad
            // starts and back to 0 when it finishes.
            interstitalStates[type] = 1;
            Log.v("f2f Interstitial Ads", "[Unity Ads] onUnityAdsInterstitalStart type: " + type);
            F2FAndroidJNI.jni_callbackInterstitialAds(type, 1);
        } else {
            Log.v("f2f Interstitial Ads", "[Unity Ads] onUnityAdsInterstitalStart don't have placement ID : " + placementId);
        }
    }

    protected void onUnityAdsInterstitalFinish(String placementId, UnityAds.FinishState finishState) {
        int type = mAdsMgr.getIndexOfPlacementID(placementId, 0);
        if (type >= 0) {
            interstitalStates[type] = 0;
            // On ERROR, native code receives -1 and then 3 from the line after this branch. A
            // skipped or completed ad receives only 3.
            if (finishState ==  UnityAds.FinishState.ERROR) {
                Log.v("f2f Interstitial Ads", "[Unity Ads] onUnityAdsInterstitalFinish ERROR type: " + type);
                F2FAndroidJNI.jni_callbackInterstitialAds(type, -1);
                // The result of isNotLoadIntsId only decides whether an extra log line is written.
                if (F2FAndroidJNI.isNotLoadIntsId(type)) {
                    Log.d("f2f Interstitial Ads", "[Unity Ads] onUnityAdsInterstitalFinish not load: " + type);
                }
            } else if (finishState ==  UnityAds.FinishState.SKIPPED || finishState ==  UnityAds.FinishState.COMPLETED) {
                Log.v("f2f Interstitial Ads", "[Unity Ads] onUnityAdsInterstitalFinish SKIPPED | COMPLETED type: " + type);
            }
            F2FAndroidJNI.jni_callbackInterstitialAds(type, 3);
        } else {
            Log.v("f2f Interstitial Ads", "[Unity Ads] onUnityAdsInterstitalFinish don't have placement ID : " + placementId);
        }
    }

    /**
     * Errors from Unity arrive without a placement, so no per-type state is changed and no native
     * callback is sent.
     */
    protected void onUnityAdsInterstitialError(UnityAds.UnityAdsError error, String message) {
        Log.v("f2f Interstitial Ads", "[Unity Ads] onUnityAdsInterstitialError ERROR type: " + error + "with message : " + message);
    }
}
