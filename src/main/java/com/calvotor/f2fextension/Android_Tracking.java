/*
 * Stand-in for the game's ad tracking (the tracking services are not part of this build): each
 * event is logged.
 */
package com.calvotor.f2fextension;

import android.util.Log;

public class Android_Tracking {
    private static final String TAG = "Android_Tracking";

    public enum EAdType {
        banner_ads
    }

    public static void trackAdClick(EAdType type) {
        Log.v(TAG, "ad click: " + type);
    }

    public static void trackAdImpression(EAdType type) {
        Log.v(TAG, "ad impression: " + type);
    }
}
