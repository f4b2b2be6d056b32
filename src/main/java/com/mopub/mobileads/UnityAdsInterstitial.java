/*
 * Wraps Unity Ads as a MoPub interstitial. loadInterstitial checks the game ID, initializes Unity
 * Ads with this object as its listener, and stores the Activity. The Unity callbacks are then
 * passed on to the stored MoPub listener. loadInterstitial must run before showInterstitial,
 * because show uses the Activity and the listener it stores.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class UnityAdsInterstitial extends CustomEventInterstitial implements IUnityAdsListener
{
    private CustomEventInterstitialListener listener = null;

    private String gameId = null;
    private String zoneId = null;

    private Map<String, Object> options = null;

    private Activity nextActivity = null;
    /**
     * Reset on each load and set by reportLoaded, so the initialized check and onUnityAdsReady
     * together report loaded at most once.
     */
    private boolean loadReported = false;
    private static UnityAdsInterstitial currentShowingWrapper = null;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        listener = customEventInterstitialListener;
        Log.d("Mopub", "UnityAds loadInterstitial:" + serverExtras.toString());

        // Without a game ID, loading stops with a configuration error before Unity Ads is touched.
        if (serverExtras.get("gameId")==null || !(serverExtras.get("gameId") instanceof String)) {
            listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        gameId = serverExtras.get("gameId");
        zoneId = serverExtras.get("zoneId");
        options = new HashMap();
        // Server extras are added second, so when both maps share a key the server value wins.
        options.putAll(localExtras);
        options.putAll(serverExtras);

        UnityAds.setDebugMode(true);
        loadReported = false;
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        UnityAds.initialize((Activity)context, gameId, this, false);
        // If the SDK is already initialized, loaded is reported now, else by onUnityAdsReady.
        if (UnityAds.isInitialized()) {
            reportLoaded();
        }
        Log.d("Mopub", "UnityAds loadInterstitial @ " + gameId);

        nextActivity = (Activity)context;


    }

    @Override
    protected void showInterstitial() {

        Log.d("Mopub", "UnityAds showInterstitial");
        // If no ad is ready, showing fails as NO_FILL instead of calling show.
        if ( UnityAds.isReady() ) {
            UnityAds.show(nextActivity);
        } else {
            Log.d("Mopub", "UnityAds showInterstitial NO_FILL");
            listener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
        }
    }

    @Override
    protected void onInvalidate() {

    }

    @Override
    public void onUnityAdsReady(String placementId) {
        Log.d("Mopub", "UnityAds onUnityAdsReady@!:" + placementId);
        reportLoaded();
    }

    // Loaded is reported once for each load, whichever path sees it first.
    private void reportLoaded() {
        if (!loadReported) {
            loadReported = true;
            listener.onInterstitialLoaded();
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        Log.d("Mopub", "UnityAds onUnityAdsStart" );
        listener.onInterstitialShown();
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Dismissal is reported whatever the finish state.
        listener.onInterstitialDismissed();
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        Log.d("Mopub", "UnityAds onUnityAdsError:" + unityAdsError.toString() + " @@ " + message );
        // Every Unity Ads error is reported as NO_FILL, whatever its type.
        listener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
    }
}
