/*
 * Loads one Appnext ad for MoPub's native ad pipeline and reports the outcome through the MoPub
 * listener. loadNativeAd first checks that the server extras carry a placement ID. It then builds
 * the Appnext API object with load and open listeners, builds a request from the other extras, and
 * starts the load. The load listener takes the first returned ad and pre-caches its wide and
 * banner images when they are present. Only after that does it hand MoPub a wrapped native ad, and
 * failures map to MoPub error codes. Each setup stage catches its own exceptions and reports a
 * failure instead of throwing.
 */
package com.appnext.sdk.adapters.mopub.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.appnext.appnextsdk.API.a_2;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.ImpressionTracker;
import com.mopub.nativeads.NativeClickHandler;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeImageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MoPub native ad adapter for Appnext ads.
 */
public class AppnextMoPubCustomEventNative extends CustomEventNative {

    /**
     * The placement ID is the only key checked before loading; the other keys are read as they
     * are, and a missing or non-numeric video length stays 0.
     */
    private static final String PLACEMENT_ID_KEY  = "AppnextPlacementId";
    private static final String CREATIVE_TYPE_KEY = "AppnextCreativeType";
    private static final String CATEGORIES_KEY    = "AppnextCategories";
    private static final String POSTBACK_KEY      = "AppnextPostback";
    private static final String MAX_VIDEO_LEN_KEY = "AppnextMaxVideoLen";
    private static final String MIN_VIDEO_LEN_KEY = "AppnextMinVideoLen";

    @Override
    protected void loadNativeAd(@NonNull final Context context, @NonNull final CustomEventNativeListener customEventNativeListener, @NonNull final Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras){

        // Declared final so the anonymous listeners below can capture the ones they use.
        final String placementId;
        final AppnextMoPubAPI appnextAPI;
        final NativeClickHandler nativeClickHandler;
        final ImpressionTracker impressionTracker;
        final AppnextAdRequest adRequest;

        try
        {
            // Verify that the server provided the mandatory extras
            if (!extrasAreValid(serverExtras)) {
                // Fails before any API object is built, so no load is started.
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                return;
            }

            placementId = serverExtras.get(PLACEMENT_ID_KEY);
            // The load listener is attached to this object before loadAds is called at the end, so
            // the result of the load reaches it.
            appnextAPI = new AppnextMoPubAPI(context , placementId);
            nativeClickHandler = new NativeClickHandler(context);
            impressionTracker = new ImpressionTracker(context);
            appnextAPI.setAdListener(new AppnextAPI.AppnextAdListener() {
                @Override
                public void onAdsLoaded(ArrayList<AppnextAd> appnextAds) {

                    // Only the first ad is used, matching setCount(1) in the request; a null or
                    // empty list is reported as no fill.
                    if (appnextAds != null && appnextAds.size() != 0) {
                        final AppnextAd appnextAd = appnextAds.get(0);

                        // A null first entry counts as no fill, not as an error.
                        if (appnextAd == null){
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                            return;
                        }

                        // The wide image goes first, then the banner image; missing URLs are
                        // skipped, so the list holds zero to two entries.
                        List<String> urlList = new ArrayList<String>();
                        String wideImageUrl = appnextAd.getWideImageURL();
                        if (wideImageUrl != null) {
                            urlList.add(wideImageUrl);
                        }
                        String bannerImageUrl = appnextAd.getImageURL();
                        if (bannerImageUrl != null) {
                            urlList.add(bannerImageUrl);
                        }

                        // With no images to cache, the ad is reported loaded at once; otherwise
                        // loaded is reported only after the listed images are cached.
                        if (urlList.size() == 0) {
                            a_2.ak().R(appnextAd.getBannerID());
                            customEventNativeListener.onNativeAdLoaded(new AppnextMoPubCustomNativeAd(impressionTracker, nativeClickHandler, appnextAd , placementId , true));
                        } else {
                            NativeImageHelper.preCacheImages(context, urlList, new NativeImageHelper.ImageListener() {
                                @Override
                                public void onImagesCached() {
                                    a_2.ak().R(appnextAd.getBannerID());
                                    customEventNativeListener.onNativeAdLoaded(new AppnextMoPubCustomNativeAd(impressionTracker, nativeClickHandler, appnextAd , placementId , true));
                                }

                                @Override
                                public void onImagesFailedToCache(NativeErrorCode errorCode) {
                                    // MoPub's caching error code is forwarded unchanged, and the
                                    // ad is never reported loaded.
                                    customEventNativeListener.onNativeAdFailed(errorCode);
                                }
                            });
                        }
                    }else {
                        customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                    }
                }

                @Override
                public void onError(String error) {
                    // Maps Appnext error text to MoPub codes by exact match: for example, "No
                    // internet connection" becomes CONNECTION_ERROR, while any other text,
                    // including a different casing, becomes UNSPECIFIED.
                    switch (error)
                    {
                        case "No ads" :
                        {
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                            break;
                        }
                        case "No internet connection" :
                        {
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.CONNECTION_ERROR);
                            break;
                        }
                        case "Failed parsing response" :
                        {
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.INVALID_RESPONSE);
                            break;
                        }
                        default :
                        {
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                        }
                    }
                }
            });

            // Both open callbacks do nothing, so store opens and open errors are not passed on to
            // MoPub.
            appnextAPI.setOnAdOpenedListener(new AppnextAPI.OnAdOpened() {
                @Override
                public void storeOpened() {
                }

                @Override
                public void onError(String error) {
                }
            });

            // The creative type is optional: any failure while setting it, including a missing
            // key, is swallowed and loading goes on without it.
            try
            {
                appnextAPI.setCreativeType(serverExtras.get(CREATIVE_TYPE_KEY));
            } catch (Throwable ignored) {
            }
        }
        catch (IllegalArgumentException e){
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        catch(Throwable t){
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            return;
        }

        // Both lengths default to 0 and stay 0 when the extra is missing or not an integer,
        // because parseInt's exception is swallowed; for example, "30" gives 30 and "30s" gives 0.
        int minVideoLength =0;
        int maxVideoLength =0;

        try
        {
            try
            {
                minVideoLength = Integer.parseInt(serverExtras.get(MIN_VIDEO_LEN_KEY));
            }
            catch (Throwable ignored){}
        }
        catch (IllegalArgumentException e){
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        catch(Throwable t){
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            return;
        }

        try
        {
            try
            {
                maxVideoLength = Integer.parseInt(serverExtras.get(MAX_VIDEO_LEN_KEY));
            }
            catch (Throwable ignored){}

            // Category and postback come straight from the extras and may be null; a count of 1
            // asks for a single ad.
            adRequest = new AppnextAdRequest();
            adRequest
                    .setCategory(serverExtras.get(CATEGORIES_KEY))
                    .setPostback(serverExtras.get(POSTBACK_KEY))
                    .setMinVideoLength(minVideoLength)
                    .setMaxVideoLength(maxVideoLength)
                    .setCount(1);

            // loadAds is the last step; its result arrives later through the load listener set
            // above.
            appnextAPI.loadAds(adRequest);
        }
        catch (IllegalArgumentException e){
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        catch(Throwable t){
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            return;
        }
    }




    // Ensures that server extras fields have valid custom values used for Appnext adapter
    private boolean extrasAreValid(@NonNull final Map<String, String> serverExtras) {

        // An absent or empty placement ID fails validation: "" returns false, while any non-empty
        // string, even whitespace, passes.
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);

        return (placementId != null && placementId.length() > 0);

    }
}
