package com.calvotor.f2fextension;

/**
 * Bridge to the game's native engine. Ad states: 1 started, 3 closed, -1 failed to show, -3
 * failed to initialise; a banner's state: 1 failed to load, 3 clicked.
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
}
