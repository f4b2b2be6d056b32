/*
 * Stand-in for the game's store layer (billing is not rebuilt here): no purchase is known, so the
 * user has not removed the ads.
 */
package com.calvotor.f2fextension;

public class Android_IAB {
    public static boolean isUserRemoveAds() {
        return false;
    }
}
