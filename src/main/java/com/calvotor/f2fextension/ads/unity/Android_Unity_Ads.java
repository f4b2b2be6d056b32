/*
 * Sets up the Unity Ads SDK and routes its callbacks to the shared ad manager's interstitial,
 * reward video and banner objects. INTERNAL_init starts the SDK once the base manager has
 * initialized. The completion callback then builds the three ad objects, and the interstitial and
 * reward video objects share one load listener and one show listener. Each show callback maps its
 * placement ID back to an ad kind and a slot index through getTypeOfPlacementID, then forwards the
 * event to the matching ad object. Consent choices are written to the SDK as metadata keys, and
 * each key is committed as soon as it is set.
 */
package com.calvotor.f2fextension.ads.unity;

import android.app.Activity;
import android.util.Log;

import com.calvotor.RESULT;
import com.calvotor.f2fextension.Android_Age;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.F2FAndroidJNI;
import com.calvotor.f2fextension.ads.Android_Ads;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

public class Android_Unity_Ads extends Android_Ads{
    private final static String TAG = "Android_Unity_Ads";
    private boolean testMode = false;

    /**
     * Each call returns a new manager, so INTERNAL_init still has to run before any ad object
     * exists.
     */
    public static Android_Unity_Ads create() {
        return new Android_Unity_Ads();
    }

    /**
     * Writes consent into Unity metadata: privacy mode "mixed", GDPR consent, non-behavioral as
     * the inverse of consent, and whether the user is old enough. privacy.consent is written only
     * when the country type is 1. For example, isConsent = false gives gdpr.consent false and
     * user.nonbehavioral true, and the base class is updated before any metadata is written.
     */
    @Override
    public void setConsentTrackBehaviousAds(boolean isConsent) {
        super.setConsentTrackBehaviousAds(isConsent);
        int countryType = F2FAndroidJNI.getCountryType();
        final MetaData gdprMetaData = new MetaData(Android_Utils.getActivity());
        gdprMetaData.set("privacy.mode", "mixed");
        gdprMetaData.commit();
        gdprMetaData.set("gdpr.consent", isConsent);
        gdprMetaData.commit();
        if (countryType == 1) {
            gdprMetaData.set("privacy.consent", isConsent);
            gdprMetaData.commit();
        }
        gdprMetaData.set("user.nonbehavioral", !isConsent);
        gdprMetaData.commit();
        gdprMetaData.set("privacy.useroveragelimit", Android_Age.isEnoughAge());
        gdprMetaData.commit();
    }

    @Override
    public void setRegionAdsTrack(int type) {
        super.setRegionAdsTrack(type);
    }
    /**
     * Returns false without touching the SDK when ads are disabled or base setup fails. Otherwise
     * it asks the SDK to initialize and returns true at once, before the SDK reports back, so a
     * true result does not mean any ad object exists yet.
     */
    @Override
    protected boolean INTERNAL_init(){
        if(Android_Utils.NO_ADS)
        {
            return false;
        }

        if(!super.INTERNAL_init()) {return false;}

        // Both listeners hold this manager so their callbacks can reach mInterAds and
        // mRewardVideo. The same pair of listeners is handed to the interstitial and the reward
        // video objects.
        UnityAdsLoadListener loadListener = new UnityAdsLoadListener(this);
        UnityAdsShowListener showListener = new UnityAdsShowListener(this);

        // The flag given to the SDK is read from ADS_TEST at the moment of init.
        boolean testMode = Android_Utils.ADS_TEST();

        Log.e("SSEGA", "UnityAds " + ADS_ID(4, -1, 0) + " - testMode:"+ testMode);
        // The app ID is ADS_ID(4, -1, 0), and the application context is passed rather than the
        // activity.
        UnityAds.initialize(Android_Utils.getActivity().getApplicationContext(), ADS_ID(4, -1, 0), testMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                Log.v(TAG, "Unity Ads Init Completed" );
                // Each null check keeps a repeated completion callback from replacing ad objects
                // that already exist.
                if (mInterAds == null) {
                    mInterAds = new Android_Unity_InterstitialAds(loadListener,showListener);
                    mInterAds.onInit();
                }
                if (mRewardVideo == null) {
                    mRewardVideo = new Android_Unity_RewardVideo(loadListener,showListener);
                    // A reward video whose onInit does not return S_OK stays in mRewardVideo. The
                    // failure is reported with the same -1, -3 codes that the SDK init failure
                    // uses.
                    if (mRewardVideo.onInit(Android_Utils.getActivity()) != RESULT.S_OK)
                        F2FAndroidJNI.callbackRewardVideo(-1, -3, 0, "");
                }
                if (mBannerAds == null) {
                    mBannerAds = new Android_Unity_BannerAds();
                    // The banner set is built on the base manager's mLayout and starts caching
                    // immediately.
                    mBannerAds.onInit(mLayout);
                    mBannerAds.onCache();
                }
                // This fires only after all three ad objects exist. On failure no ad objects are
                // created and this state callback is never sent.
                F2FAndroidJNI.jni_callback_SEGA_State(3);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                Log.v(TAG, "Unity Ads Init failed with error : " + error.toString() +" with message : "+ message );
                // Told as a failed reward video setup is told.
                F2FAndroidJNI.callbackRewardVideo(-1, -3, 0, "");
            }
        });

        // Runs right after initialization is requested, without waiting for the SDK callback.
        Android_Age.checkConsent();
        return true;
    }

    /**
     * Finds a placement's kind and slot by comparing it against the configured IDs in this order:
     * kind 1 for indices 0 to 3, then kind 0 for 0 to 2, then kind 2 for index 0. The first match
     * wins. An unknown ID yields Type and Idx of -1, which sends the listeners to their error log.
     * Example: a placementID equal to ADS_ID(4, 0, 2) returns Type 0, Idx 2.
     */
    protected UnityTypeAds getTypeOfPlacementID(String placementID)
    {
        // interstitial placements
        for (int i = 0; i < 4; ++i)
        {
            if (ADS_ID(4, 1, i).equals(placementID))
            {
                return new UnityTypeAds(1, i, Android_Utils.isTablet());
            }
        }

        // banner placements
        for (int i = 0; i < 3; ++i)
        {
            if (ADS_ID(4, 0, i).equals(placementID))
            {
                return new UnityTypeAds(0, i, Android_Utils.isTablet());
            }
        }

        // reward video placements
        for (int i = 0; i < 1; ++i)
        {
            if (ADS_ID(4, 2, i).equals(placementID))
            {
                return new UnityTypeAds(2, i, Android_Utils.isTablet());
            }
        }
        return new UnityTypeAds();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void printfSDK() {
        if(Android_Utils.NO_ADS)
        {
            return;
        }
        super.printfSDK();
        Log.v("F2F_SDK_VERSION", "[Unity Ads] Unity sdk version :" + UnityAds.getVersion());
    }

    /**
     * Result of getTypeOfPlacementID. Tablet records isTablet() at lookup time, but the listeners
     * here read only Type and Idx.
     */
    class UnityTypeAds
    {
        int Type;
        int Idx;
        boolean Tablet;

        UnityTypeAds(int type, int idx, boolean tablet)
        {
            Type = type;
            Idx = idx;
            Tablet = tablet;
        }

        /**
         * Used for an unmatched placement. A Type of -1 matches no dispatch branch in the
         * listeners.
         */
        UnityTypeAds()
        {
            Type = -1;
            Idx = -1;
            Tablet = false;
        }
    }

    /**
     * Each callback resolves the placement and dispatches on Type. Banner events are ignored, and
     * unknown IDs are only logged.
     */
    public class UnityAdsShowListener implements IUnityAdsShowListener{
        private Android_Unity_Ads mAdsMgr = null;
        protected UnityAdsShowListener(Android_Unity_Ads instance) {mAdsMgr = instance;}

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e(TAG, "UnityAdsListener : Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            Log.v(TAG, "UnityAdsListener : onUnityAdsShowComplete: " + placementId);
            if (mAdsMgr != null)
            {
                UnityTypeAds typeAds = mAdsMgr.getTypeOfPlacementID(placementId);
                int adType = typeAds.Type;
                int adIdx = typeAds.Idx;
                // A kind whose ad object is still null, for example before SDK init completes,
                // falls through to the error log just as an unknown placement does.
                if (adType == 1 && mAdsMgr.mInterAds != null)
                {
                    mAdsMgr.mInterAds.onUnityAdsInterstitalShowError(placementId, adIdx, error);
                }
                else if (adType == 0 && mAdsMgr.mBannerAds != null)
                {
                    // nothing to do for banners
                }
                else if (adType == 2 && mAdsMgr.mRewardVideo != null)
                {
                    mAdsMgr.mRewardVideo.onUnityAdsRewardShowError(placementId, adIdx, error);
                }
                else {
                    Log.v(TAG, "ERROR UnityAdsListener : onUnityAdsFinish have issue with ID: " + placementId);
                }
            }
            else
            {
                Log.v(TAG, "ERROR UnityAdsListener : onUnityAdsFinish mAdsMgr = null");
            }
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v(TAG, "UnityAdsListener : onUnityAdsStart  placementId = " + placementId );
            if (mAdsMgr != null)
            {
                UnityTypeAds typeAds = mAdsMgr.getTypeOfPlacementID(placementId);
                int adType = typeAds.Type;
                int adIdx = typeAds.Idx;
                if (adType == 1 && mAdsMgr.mInterAds != null)
                {
                    mAdsMgr.mInterAds.onUnityAdsInterstitalStart(placementId, adIdx);
                }
                else if (adType == 0 && mAdsMgr.mBannerAds != null)
                {
                    // nothing to do for banners
                }
                else if (adType == 2 && mAdsMgr.mRewardVideo != null)
                {
                    mAdsMgr.mRewardVideo.onUnityAdsRewardStart(placementId, adIdx);
                }
                else {
                    Log.v(TAG, "ERROR UnityAdsListener : onUnityAdsStart have issue with ID: " + placementId);
                }
            }
            else
            {
                Log.v(TAG, "ERROR UnityAdsListener : onUnityAdsStart mAdsMgr = null");
            }
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);

        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v(TAG, "UnityAdsListener : onUnityAdsShowComplete: " + placementId);
            if (mAdsMgr != null)
            {
                UnityTypeAds typeAds = mAdsMgr.getTypeOfPlacementID(placementId);
                int adType = typeAds.Type;
                int adIdx = typeAds.Idx;
                if (adType == 1 && mAdsMgr.mInterAds != null)
                {
                    mAdsMgr.mInterAds.onUnityAdsInterstitalFinish(placementId, adIdx, state);
                }
                else if (adType == 0 && mAdsMgr.mBannerAds != null)
                {
                    // nothing to do for banners
                }
                else if (adType == 2 && mAdsMgr.mRewardVideo != null)
                {
                    mAdsMgr.mRewardVideo.onUnityAdsRewardFinish(placementId, adIdx, state);
                }
                else {
                    Log.v(TAG, "ERROR UnityAdsListener : onUnityAdsFinish have issue with ID: " + placementId);
                }
            }
            else
            {
                Log.v(TAG, "ERROR UnityAdsListener : onUnityAdsFinish mAdsMgr = null");
            }
        }
    }

    /**
     * Neither callback forwards anything to the ad objects; load failures are only logged.
     */
    public class UnityAdsLoadListener implements IUnityAdsLoadListener {
        private Android_Unity_Ads mAdsMgr = null;
        protected UnityAdsLoadListener(Android_Unity_Ads instance) {mAdsMgr = instance;}

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e(TAG, "UnityAdsLoadListener : Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
        }

        @Override
        public void onUnityAdsAdLoaded(String placementId) {

        }
    }
}
