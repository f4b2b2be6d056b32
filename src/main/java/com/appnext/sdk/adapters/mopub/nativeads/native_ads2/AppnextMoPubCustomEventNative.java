/*
 * Loads one Appnext native ad when MoPub asks and reports the result back through MoPub's
 * CustomEventNativeListener. loadNativeAd checks the placement ID, creates a NativeAd and attaches
 * its listener. It then has setConfigFromExtras build mRequest from the server extras, applies the
 * privacy icon colour and position, and starts the load. When the ad arrives, its wide image and
 * icon URLs are pre-cached before an AppnextMoPubCustomNativeAd is handed to MoPub. Appnext error
 * messages are turned into MoPub error codes.
 */
package com.appnext.sdk.adapters.mopub.nativeads.native_ads2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.appnext.core.AppnextError;
import com.appnext.core.f;
import com.appnext.core.j;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.ImpressionTracker;
import com.mopub.nativeads.NativeClickHandler;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeImageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppnextMoPubCustomEventNative extends CustomEventNative {

    /**
     * Configuration problems are reported at once, before any request is sent; load results arrive
     * later through the NativeAdListener. The outer catches turn an IllegalArgumentException
     * thrown during setup into a configuration error, and anything else into UNSPECIFIED after
     * passing it to f.c.
     */
    @Override
    protected void loadNativeAd(@NonNull final Context context, @NonNull final CustomEventNativeListener customEventNativeListener, @NonNull final Map<String, Object> localExtras, @NonNull final Map<String, String> serverExtras) {
        try {
            // A missing or empty placement ID fails fast as a configuration error, so, for
            // example, {"AppnextPlacementId": ""} never reaches the Appnext SDK.
            if (!extrasAreValid(serverExtras)) {
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                return;
            }
            final String placementID = serverExtras.get(PLACEMENT_ID_KEY);
            final NativeAd ad = new NativeAd(context, placementID);

            NativeClickHandler nativeClickHandler = new NativeClickHandler(context);

            ImpressionTracker impressionTracker = new ImpressionTracker(context);
            // The listener is attached here, before the request is configured, because loadAd
            // further down may call back into it.
            ad.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd) {
                    // A null ad is treated the same as the network having no ad to show.
                    if (nativeAd == null) {
                        customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                    } else {
                        // The wide image is added first, then the icon; only non-null URLs go in,
                        // so the list holds zero, one or two entries.
                        List<String> imageList = new ArrayList<>();
                        if (nativeAd.getWideImageURL() != null) {
                            imageList.add(nativeAd.getWideImageURL());
                        }
                        if (nativeAd.getIconURL() != null) {
                            imageList.add(nativeAd.getIconURL());
                        }

                        // With no image URLs there is nothing to pre-cache, so the ad is delivered
                        // at once, after the same j.cD().q call that the cached path makes.
                        if (imageList.size() == 0) {
                            j.cD().q(nativeAd.getBannerID(), placementID);
                            customEventNativeListener.onNativeAdLoaded(new AppnextMoPubCustomNativeAd(nativeAd, placementID));
                            return;
                        }

                        // The ad is reported as loaded only after every listed image is cached. A
                        // caching failure is passed on with MoPub's own error code, and in that
                        // case j.cD().q is not called.
                        NativeImageHelper.preCacheImages(context, imageList, new NativeImageHelper.ImageListener() {
                            @Override
                            public void onImagesCached() {
                                j.cD().q(nativeAd.getBannerID(), placementID);
                                customEventNativeListener.onNativeAdLoaded(new AppnextMoPubCustomNativeAd(nativeAd, placementID));
                            }

                            @Override
                            public void onImagesFailedToCache(NativeErrorCode errorCode) {
                                customEventNativeListener.onNativeAdFailed(errorCode);
                            }
                        });
                    }
                }

                @Override
                public void onError(com.appnext.nativeads.NativeAd ad, AppnextError appnextError) {
                    // Appnext's error text is matched exactly and case-sensitively. Any other
                    // message, for example "no ads", is passed to f.W and reported as UNSPECIFIED.
                    switch (appnextError.getErrorMessage()) {
                        case "No Ads":
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                            break;
                        case "Connection Error":
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.CONNECTION_ERROR);
                            break;
                        case "Null context":
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.INVALID_RESPONSE);
                            break;
                        default:
                            f.W(appnextError.getErrorMessage());
                            customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                            break;
                    }
                }
            });
            // The icon color and position are read after the request is built. An unknown value
            // for either makes that getter throw, so loadAd is never called and MoPub is told.
            try {
                // setConfigFromExtras replaces mRequest with a new request on every load, so
                // extras from an earlier load don't carry over.
                setConfigFromExtras(serverExtras);
                ad.setPrivacyPolicyColor(getIconColor(serverExtras));
                ad.setPrivacyPolicyPosition(getIconPosition(serverExtras));
                // The creative type is set after the extras are applied, so it is always static
                // whatever the extras hold, in line with the StaticNativeAd wrapper.
                mRequest.setCreativeType(NativeAdRequest.CreativeType.STATIC_ONLY);
                ad.loadAd(mRequest);
            } catch (Throwable throwable) {
                f.c(throwable);
                // This uses the same split as the outer catch: a bad icon value, which throws
                // IllegalArgumentException, is a configuration error, and anything else is
                // UNSPECIFIED.
                customEventNativeListener.onNativeAdFailed(throwable instanceof IllegalArgumentException ? NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR : NativeErrorCode.UNSPECIFIED);
            }
        } catch (IllegalArgumentException e) {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        } catch (Throwable throwable) {
            f.c(throwable);
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
        }
    }

    /**
     * This is the request built by setConfigFromExtras and passed to loadAd. It is rebuilt on each
     * load, so it only holds the most recent configuration.
     */
    NativeAdRequest mRequest;

    /**
     * Each optional extra is applied in its own try block. One bad value, such as
     * "AppnextVideoLen" = "abc" throwing NumberFormatException, is logged and skipped while the
     * others still apply. Numeric extras are parsed as decimal integers; the video length, quality
     * and caching policy integers then go through each type's fromInt.
     */
    private void setConfigFromExtras(Map<String, String> serverExtras) {
        mRequest = new NativeAdRequest();
        if (serverExtras.containsKey(CATEGORIES_KEY)) {
            try {
                mRequest.setCategories(serverExtras.get(CATEGORIES_KEY));
                Log.e("test", serverExtras.get(CATEGORIES_KEY) + "set categories");
            } catch (Throwable throwable) {
                Log.e("AppnextMoPub", "setCategories: " + throwable.getMessage());
            }
        }
        if (serverExtras.containsKey(POSTBACK_KEY)) {
            try {
                mRequest.setPostback(serverExtras.get(POSTBACK_KEY));
                Log.e("test", serverExtras.get(POSTBACK_KEY) + "set POSTBACK_KEY");
            } catch (Throwable throwable) {
                Log.e("AppnextMoPub", "set POSTBACK_KEY: " + throwable.getMessage());
            }
        }
        if (serverExtras.containsKey(MIN_VIDEO_LEN_KEY)) {
            try {
                mRequest.setMinVideoLength(Integer.parseInt(serverExtras.get(MIN_VIDEO_LEN_KEY)));
                Log.e("test", serverExtras.get(MIN_VIDEO_LEN_KEY) + " set min video length key");
            } catch (Throwable throwable) {
                Log.e("AppnextMoPub", "set min video length key: " + throwable.getMessage());
            }
        }
        if (serverExtras.containsKey(MAX_VIDEO_LEN_KEY)) {
            try {
                mRequest.setMaxVideoLength(Integer.parseInt(serverExtras.get(MAX_VIDEO_LEN_KEY)));
                Log.e("test", serverExtras.get(MAX_VIDEO_LEN_KEY) + " set max video length key");
            } catch (Throwable throwable) {
                Log.e("AppnextMoPub", "set max video length key: " + throwable.getMessage());
            }
        }
        if (serverExtras.containsKey(VIDEO_LEN_KEY)) {
            try {
                mRequest.setVideoLength(NativeAdRequest.VideoLength.fromInt(Integer.parseInt(serverExtras.get(VIDEO_LEN_KEY))));
                Log.e("test", serverExtras.get(VIDEO_LEN_KEY) + "set VIDEO_LEN_KEY");
            } catch (Throwable throwable) {
                Log.e("AppnextMoPub", "set VIDEO_LEN_KEY " + throwable.getMessage());
            }
        }
        if (serverExtras.containsKey(VIDEO_QUALITY_KEY)) {
            try {
                mRequest.setVideoQuality(NativeAdRequest.VideoQuality.fromInt(Integer.parseInt(serverExtras.get(VIDEO_QUALITY_KEY))));
                Log.e("test", serverExtras.get(VIDEO_QUALITY_KEY) + "set VIDEO_QUALITY_KEY");
            } catch (Throwable throwable) {
                Log.e("AppnextMoPub", "set VIDEO_QUALITY_KEY " + throwable.getMessage());
            }
        }
        if (serverExtras.containsKey(CACHING_POLICY_KEY)) {
            try {
                mRequest.setCachingPolicy(NativeAdRequest.CachingPolicy.fromInt(Integer.parseInt(serverExtras.get(CACHING_POLICY_KEY))));
                Log.e("test", serverExtras.get(CACHING_POLICY_KEY) + "set CACHING_POLICY_KEY");
            } catch (Throwable throwable) {
                Log.e("AppnextMoPub", "set CACHING_POLICY_KEY " + throwable.getMessage());
            }
        }
    }

    /**
     * The placement ID is the only required extra; whitespace such as " " passes the check because
     * only the length is tested.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        return placementId != null && placementId.length() > 0;
    }

    /**
     * These are the keys looked up in the serverExtras map that MoPub passes to loadNativeAd.
     */
    private static final String PLACEMENT_ID_KEY = "AppnextPlacementId";
    private static final String CATEGORIES_KEY = "AppnextCategories";
    private static final String POSTBACK_KEY = "AppnextPostback";
    private static final String MIN_VIDEO_LEN_KEY = "AppnextMinVideoLen";
    private static final String MAX_VIDEO_LEN_KEY = "AppnextMaxVideoLen";
    private static final String VIDEO_LEN_KEY = "AppnextVideoLen";
    private static final String VIDEO_QUALITY_KEY = "AppnextVideoQuality";
    private static final String CACHING_POLICY_KEY = "AppnextCachingPolicy";
    private static final String CREATIVE_TYPE_KEY = "AppnextCreativeType";
    private static final String PRIVACY_ICON_POSITION_KEY = "AppnextPrivacyIconPosition";
    private static final String PRIVACY_ICON_COLOR_KEY = "AppnextPrivacyIconColor";

    // 0 = top left, 1 = top right, 2 = bottom left, 3 = bottom right
    private int getIconPosition(Map<String, String> serverExtras) {
        int position;
        // An absent key or a null map gives the default 1. Matching is exact and case-sensitive,
        // so "top_left" throws, and a key present with a null value throws NullPointerException.
        if (serverExtras != null && serverExtras.containsKey(PRIVACY_ICON_POSITION_KEY)) {
            String posStr = serverExtras.get(PRIVACY_ICON_POSITION_KEY);
            if (posStr.equals("TOP_LEFT")) {
                position = 0;
            } else if (posStr.equals("TOP_RIGHT")) {
                position = 1;
            } else if (posStr.equals("BOTTOM_LEFT")) {
                position = 2;
            } else if (posStr.equals("BOTTOM_RIGHT")) {
                position = 3;
            } else
                throw new IllegalArgumentException("Wrong position");
        } else {
            position = 1;
        }
        return position;
    }

    // 0 = light, 1 = dark
    private int getIconColor(Map<String, String> serverExtras) {
        int color;
        // An absent key gives the default 0. Only the exact strings "DARK" and "LIGHT" are
        // accepted; anything else throws, which the caller reports as a configuration error.
        if (serverExtras != null && serverExtras.containsKey(PRIVACY_ICON_COLOR_KEY)) {
            String colorStr = serverExtras.get(PRIVACY_ICON_COLOR_KEY);
            if (colorStr.equals("DARK")) {
                color = 1;
            } else if (colorStr.equals("LIGHT")) {
                color = 0;
            } else
                throw new IllegalArgumentException("Wrong color");
        } else {
            color = 0;
        }
        return color;
    }


}
