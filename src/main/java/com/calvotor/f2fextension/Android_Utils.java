package com.calvotor.f2fextension;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

public class Android_Utils {
    /**
     * Set to run the game with no ads: the ads do not initialise and the age is fixed at 99.
     */
    public static boolean NO_ADS = false;

    static Android_F2F sActivity;

    /**
     * The game's activity, set when it initialises.
     */
    public static Android_F2F getActivity() {
        return sActivity;
    }

    /**
     * Ads run in test mode in a debuggable build.
     */
    public static boolean ADS_TEST() {
        return (sActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A large or extra-large screen counts as a tablet.
     */
    public static boolean isTablet() {
        return (sActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
