package com.calvotor.f2fextension;

import com.calvotor.f2fextension.ads.Android_Ads;

/**
 * Bridge to the game's native engine, both ways. Ad states: 1 started, 3 closed, -1 failed to
 * show, -3 failed to initialise; a banner's state: 1 failed to load, 3 clicked.
 */
public class F2FAndroidJNI {
    /**
     * The engine's text with this id.
     */
    public static native String GETSTR(int id);

    public static native int getCountryType();

    /**
     * amount is 1 when the video was watched to its end.
     */
    public static native void callbackRewardVideo(int idx, int state, int amount, String placementId);

    public static native void jni_callback_SEGA_State(int state);

    public static native void callbackBannerState(int type, int typeSize, int state);

    public static native void jni_callbackInterstitialAds(int idx, int state);

    public static native void callbackRemoteConfig(String key, String value);

    // The engine's calls into the game activity's ads. The engine makes them from its own thread;
    // the ads run on the main thread, where their views are.

    private static Android_Ads ads() {
        return Android_Utils.getActivity().mAds;
    }

    private static void onMainThread(Runnable call) {
        Android_Utils.getActivity().runOnUiThread(call);
    }

    /**
     * idx: 0 prestitial, 1 interstitial, 2 resume, 3 cross-promotion.
     */
    public static void showInterstitialAds(final int idx) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                ads().showInterstitialAds(idx);
            }
        });
    }

    public static void showRewardVideo() {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                ads().showRewardVideo();
            }
        });
    }

    /**
     * typeAds: the place, as GetBannerLayout takes it; typeSize: 0 and 2 are 320x50, 1 is 300x250.
     */
    public static void showBanner(final int typeAds, final int typeSize) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                ads().showBanner(typeAds, typeSize);
            }
        });
    }

    public static void hideBanner(final int typeSize) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                ads().hideBanner(typeSize);
            }
        });
    }

    public static void stopRefreshBanner(final int typeSize) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                ads().stopRefreshBanner(typeSize);
            }
        });
    }
}
