/*
 * Wraps a loaded Appnext NativeAd as MoPub's StaticNativeAd. The constructor copies the title,
 * text, rating, image URLs, privacy link and call to action into MoPub's fields. prepare nests
 * MoPub's rendered view inside a NativeAdView that it registers as clickable, and destroy releases
 * the ad.
 */
package com.appnext.sdk.adapters.mopub.nativeads.native_ads2;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;
import com.mopub.nativeads.StaticNativeAd;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

class AppnextMoPubCustomNativeAd extends StaticNativeAd {

    private NativeAd ad;
    private String placementID;

    @SuppressLint("LongLogTag")
    AppnextMoPubCustomNativeAd(final NativeAd ad, String placementID) {
        this.ad = ad;
        this.placementID = placementID;

        setTitle(ad.getAdTitle());
        setText(ad.getAdDescription());

        try {
            // The rating comes with a decimal point, whatever the device's locale. A null or
            // unparseable rating leaves the star rating unset and is only logged.
            setStarRating(NumberFormat.getInstance(Locale.US).parse(ad.getStoreRating()).doubleValue());
        } catch (Throwable throwable) {
            Log.d("AppnxtMoPubCustomNative", "Store Rating not");
        }

        setIconImageUrl(ad.getIconURL());
        setMainImageUrl(ad.getWideImageURL());

        AppnextMoPubAd mopubAd = new AppnextMoPubAd();
        // The zone ID from a new AppnextMoPubAd is placed between two random digits, each from 0
        // to 9, in the query.
        setPrivacyInformationIconClickThroughUrl("https://www.adnetwork.example/privacy_policy/index.html?z=" + new Random().nextInt(10) + mopubAd.getZoneID() + new Random().nextInt(10));

        // A null or empty CTA text falls back to "Install".
        setCallToAction((ad.getCTAText() != null && ad.getCTAText().length() > 0) ? ad.getCTAText() : "Install");
    }

    @Override
    public void prepare(@NonNull View view) {
        try {
            NativeAdView nAV = new NativeAdView(view.getContext());
            // MoPub's view becomes a child of the wrapper. Any exception here, such as the view
            // already having a parent, is printed and the ad stays unregistered.
            nAV.addView(view);
            ad.setNativeAdView(nAV);
            ad.i();
            ad.registerClickableViews(nAV);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear(@NonNull View view) {
    }

    @Override
    public void destroy() {
        // Nulling the field makes a second destroy call do nothing.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
