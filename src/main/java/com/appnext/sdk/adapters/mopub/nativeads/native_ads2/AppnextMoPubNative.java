/*
 * A NativeAdObject built from a context and a placement ID, whose getTID returns the fixed TID
 * constant.
 */
package com.appnext.sdk.adapters.mopub.nativeads.native_ads2;

import android.content.Context;

import com.appnext.nativeads.NativeAdObject;

class AppnextMoPubNative extends NativeAdObject {
    private static final String TID = "310";

    @Override
    public String getTID() {
        return TID;
    }

    AppnextMoPubNative(final Context context,final String placementID) {
        super(context,placementID);
    }





}
