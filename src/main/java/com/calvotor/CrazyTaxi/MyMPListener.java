package com.calvotor.CrazyTaxi;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Keeps one interstitial loaded by reloading it after every failure and every dismissal. Each
 * reload is also counted as an ad request, so request counts include retries.
 */
public class MyMPListener implements MoPubInterstitial.InterstitialAdListener{
	MoPubInterstitial mMoPubInterstitial;
	
    /**
     * This is the instance that gets reloaded; the interstitial passed to each callback is not
     * used.
     */
    public MyMPListener(MoPubInterstitial moPubInterstitial) {
        mMoPubInterstitial = moPubInterstitial;
    }

    // Sent when an interstitial has been loaded.
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.d("Mopub", "onInterstitialLoaded");
    }

    // Sent when the SDK failed to load an interstitial.
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.d("Mopub", "onInterstitialFailed."+errorCode.toString());
        //try again
        mMoPubInterstitial.load();
        AnalyticManager.trackAdRequest(AnalyticManager.EAdType.interstitial);
    }

    // Sent when an interstitial is shown.
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Log.d("Mopub", "onInterstitialShown.");
        AnalyticManager.trackAdImpression(AnalyticManager.EAdType.interstitial);
    }

    // Sent when an interstitial is clicked.
    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        Log.d("Mopub", "onInterstitialClicked.");
        AnalyticManager.trackAdClick(AnalyticManager.EAdType.interstitial);
    }

    // Sent when an interstitial is dismissed.
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Log.d("Mopub", "onInterstitialDismissed.");
        // Preload next interstitial ad
        mMoPubInterstitial.load();
        AnalyticManager.trackAdRequest(AnalyticManager.EAdType.interstitial);
    }
};
