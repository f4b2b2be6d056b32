/*
 * Tests the Unity ads path from game start to the engine callbacks. Helpers reach the game's
 * private ad objects by reflection. Each test starts the game, sets the age, country type or
 * no-ads flag, then checks recorded engine calls, logs, saved consent metadata and banner views.
 * Slot ids depend on age and on screen size. A banner shows once in its layout, and after a failed
 * load it retries every 10 seconds until refresh stops or ads are removed.
 */
package com.calvotor.f2fextension.ads.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calvotor.CrazyTaxi.GL2JNIActivity;
import com.calvotor.CrazyTaxi.R;
import com.calvotor.Engine;
import com.calvotor.f2fextension.Android_Age;
import com.calvotor.f2fextension.Android_IAB;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.F2FAndroidJNI;
import com.calvotor.f2fextension.ads.Android_Ads;
import com.calvotor.f2fextension.ads.Android_BannerAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class AdsTest extends Engine {
    /**
     * Reports the user as having removed ads; only the test that lists it in its Config uses it.
     */
    @Implements(Android_IAB.class)
    public static class ShadowRemovedAds {
        @Implementation
        protected static boolean isUserRemoveAds() {
            return true;
        }
    }

    /**
     * Reads the game's private mAds field; bannersOf goes one level further, into its mBannerAds.
     */
    private static Android_Unity_Ads adsOf(GL2JNIActivity game) {
        return ReflectionHelpers.getField(game, "mAds");
    }

    private static Android_BannerAds bannersOf(GL2JNIActivity game) {
        return ReflectionHelpers.getField(adsOf(game), "mBannerAds");
    }

    /**
     * The shown banner is the first child of the native_outer_view container.
     */
    private static BannerView bannerIn(GL2JNIActivity game) {
        return (BannerView) ((ViewGroup) game.findViewById(R.id.native_outer_view)).getChildAt(0);
    }

    @Test
    public void initCompletesWithTheAdObjectsAndCachedBanners() {
        GL2JNIActivity game = startGame().get();
        Android_Unity_Ads ads = adsOf(game);
        assertNotNull(ReflectionHelpers.getField(ads, "mInterAds"));
        assertNotNull(ReflectionHelpers.getField(ads, "mRewardVideo"));
        assertNotNull(bannersOf(game));
        // Start-up reports state 3 exactly once.
        assertEquals(1, Collections.frequency(calls, "jni_callback_SEGA_State[3]"));
        // The 300x250 banner has no Unity placement: its cached load fails while it is not shown.
        assertTrue(calls.contains("callbackBannerState[-1, 1, 1]"));
        // The first SSEGA log names the COPPA game id with test mode off, which matches the no-age
        // slot shown in slotsResolveByTypeAndAge.
        assertEquals("UnityAds UNITY_ADS_COPPA_GAME_ID - testMode:false", ShadowLog.getLogsForTag("SSEGA").get(0).msg);
    }

    @Test
    public void noAdsInitialisesNothing() {
        // Set before start so initialisation sees it; then no interstitial object is made and no
        // state 3 is reported.
        Android_Utils.NO_ADS = true;
        GL2JNIActivity game = startGame().get();
        assertNull(ReflectionHelpers.getField(adsOf(game), "mInterAds"));
        assertFalse(calls.contains("jni_callback_SEGA_State[3]"));
    }

    @Test
    public void slotsResolveByTypeAndAge() {
        startGame();
        // The first argument picks the network, and only 4 resolves here (1 gives an empty
        // string); with no age set, the game id is the COPPA one and type 1 size 1 gives the
        // reward video slot.
        assertEquals("UNITY_ADS_COPPA_GAME_ID", Android_Ads.ADS_ID(4, -1, 0));
        assertEquals("RV", Android_Ads.ADS_ID(4, 1, 1));
        assertEquals("bannerads", Android_Ads.ADS_ID(4, 0, 0));
        // Age 13 switches to the non-COPPA ids; type 1 index 3, type 0 index 1 and type 3 have no
        // slot and give an empty string, while type 2 gives the reward video.
        Android_Age.setAge(13);
        assertEquals("UNITY_ADS_GAME_ID", Android_Ads.ADS_ID(4, -1, 0));
        assertEquals("prestitial", Android_Ads.ADS_ID(4, 1, 0));
        assertEquals("interstitial", Android_Ads.ADS_ID(4, 1, 2));
        assertEquals("", Android_Ads.ADS_ID(4, 1, 3));
        assertEquals("BAN", Android_Ads.ADS_ID(4, 0, 2));
        assertEquals("", Android_Ads.ADS_ID(4, 0, 1));
        assertEquals("RV", Android_Ads.ADS_ID(4, 2, 0));
        assertEquals("", Android_Ads.ADS_ID(4, 3, 0));
        assertEquals("", Android_Ads.ADS_ID(1, 1, 0));
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletsTakeTheTabletSlots() {
        startGame();
        Android_Age.setAge(20);
        assertEquals("tabletInterstitial", Android_Ads.ADS_ID(4, 1, 1));
        assertEquals("UNITY_ADS_GAME_ID", Android_Ads.ADS_ID(4, -1, 0));
    }

    @Test
    public void consentWritesTheMetadataAndPrivacyConsentOnlyForCountryType1() {
        GL2JNIActivity game = startGame().get();
        Android_Unity_Ads ads = adsOf(game);
        // MetaData writes into this preferences file, so reading it shows what the consent call
        // stored.
        SharedPreferences metadata = game.getSharedPreferences(MetaData.PREFERENCES, Context.MODE_PRIVATE);
        Android_Age.setAge(20);
        countryType = 1;
        // The file is cleared before each call so that only that call's keys are seen.
        metadata.edit().clear().commit();
        // Age 20 and consent with country type 1 give mixed privacy mode, consent true in both the
        // GDPR and privacy keys, non-behavioral false, and over the age limit.
        ads.setConsentTrackBehaviousAds(true);
        assertEquals("mixed", metadata.getString("privacy.mode", null));
        assertEquals("true", metadata.getString("gdpr.consent", null));
        assertEquals("true", metadata.getString("privacy.consent", null));
        assertEquals("false", metadata.getString("user.nonbehavioral", null));
        assertEquals("true", metadata.getString("privacy.useroveragelimit", null));

        // Country type 0 leaves privacy.consent unwritten, and refusing consent sets
        // non-behavioral to true.
        countryType = 0;
        metadata.edit().clear().commit();
        ads.setConsentTrackBehaviousAds(false);
        assertNull(metadata.getString("privacy.consent", null));
        assertEquals("true", metadata.getString("user.nonbehavioral", null));
    }

    @Test
    public void engineShowsAdsAndHearsTheirEvents() {
        // Age 20 is stored in the Android_Age preferences before start, so the ads start with the
        // non-COPPA slots.
        RuntimeEnvironment.getApplication().getSharedPreferences("Android_Age", Context.MODE_PRIVATE).edit().putInt("age", 20).commit();
        startGame();
        calls.clear();
        // Interstitial 1 reports states 1 then 3, and the reward video reports 1 then 3, with an
        // amount of 1 on the second; interstitial 3, whose slot id is empty, reports -1.
        F2FAndroidJNI.showInterstitialAds(1);
        F2FAndroidJNI.showRewardVideo();
        F2FAndroidJNI.showInterstitialAds(3);
        // Idling lets the posted results arrive before the list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("jni_callbackInterstitialAds[1, 1]", "jni_callbackInterstitialAds[1, 3]",
                "callbackRewardVideo[0, 1, 0, RV]", "callbackRewardVideo[0, 3, 1, RV]",
                "jni_callbackInterstitialAds[3, -1]"), calls);
    }

    @Test
    public void bannerShowsInItsLayoutOnceReportsClicksAndHides() {
        GL2JNIActivity game = startGame().get();
        ShadowLog.clear();
        // Showing position 3 twice leaves one banner and one tracking log, so the repeated show
        // adds nothing.
        F2FAndroidJNI.showBanner(3, 0);
        F2FAndroidJNI.showBanner(3, 0);
        BannerView banner = bannerIn(game);
        View place = (View) banner.getParent();
        assertEquals(R.id.native_outer_view, place.getId());
        // Position 3 aligns the container to the bottom of its parent.
        assertTrue(((RelativeLayout.LayoutParams) place.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        assertEquals(1, ShadowLog.getLogsForTag("Android_Tracking").size());

        calls.clear();
        // A click reports state 3 for that banner's position and size.
        banner.performClick();
        assertEquals(Arrays.asList("callbackBannerState[3, 0, 3]"), calls);

        // Hiding detaches the view, and a second hide finds nothing and returns false.
        F2FAndroidJNI.hideBanner(0);
        assertNull(banner.getParent());
        assertFalse(bannersOf(game).hideBanner(0));
    }

    @Test
    public void failedBannerRetriesEvery10SecondsUntilRefreshStops() {
        GL2JNIActivity game = startGame().get();
        // Position 0 with size 1 fails to load, so a failure is reported after 10 seconds and
        // again after 20.
        bannersOf(game).showBanner(0, 1);
        calls.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("callbackBannerState[0, 1, 1]"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, calls.size());

        // stopRefresh returns true, and 30 more seconds bring no further report.
        assertTrue(bannersOf(game).stopRefresh(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, calls.size());
    }

    @Test
    @Config(shadows = ShadowRemovedAds.class)
    public void failedBannerStopsWhenTheUserRemovedAds() {
        // With ads removed, the first failure is still reported, but no retry follows in 60
        // seconds.
        GL2JNIActivity game = startGame().get();
        bannersOf(game).showBanner(0, 1);
        calls.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(Arrays.asList("callbackBannerState[0, 1, 1]"), calls);
    }
}
