package com.calvotor.f2fextension;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's age, saved on the device. 0 means no age was given yet.
 */
public class Android_Age {
    private static final String PREFERENCES = "Android_Age";
    private static final String KEY_AGE = "age";
    /**
     * From this age on the ordinary ad slots are used, below it the COPPA ones.
     */
    private static final int ENOUGH_AGE = 13;

    public static int getAge() {
        return preferences().getInt(KEY_AGE, 0);
    }

    public static void setAge(int age) {
        preferences().edit().putInt(KEY_AGE, age).apply();
    }

    public static boolean isEnoughAge() {
        return getAge() >= ENOUGH_AGE;
    }

    /**
     * With no saved age the game asks for it; otherwise the ads get the consent that the age
     * allows and the user's region.
     */
    public static void checkConsent() {
        Android_F2F activity = Android_Utils.getActivity();
        if (getAge() == 0) {
            // The exit button stays hidden on the first open, so its label is the gate's default.
            activity.showAgeGate("");
        } else if (activity.mAds != null) {
            activity.mAds.setConsentTrackBehaviousAds(isEnoughAge());
            activity.mAds.setRegionAdsTrack(F2FAndroidJNI.getCountryType());
        }
    }

    private static SharedPreferences preferences() {
        return Android_Utils.getActivity().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
