/*
 * Base class for the Robolectric tests; it stands in for the native engine. Its two shadows
 * replace the native methods of GL2JNILib and F2FAndroidJNI. Calls into the engine are added to
 * the shared calls list as text. String and country queries return the static text and countryType
 * set by a test. All of this state is static and outlives a single test, so resetEngine restores
 * it before each one.
 */
package com.calvotor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvotor.CrazyTaxi.GL2JNIActivity;
import com.calvotor.CrazyTaxi.GL2JNILib;
import com.calvotor.CrazyTaxi.GL2JNIView;
import com.calvotor.f2fextension.Android_F2F;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.F2FAndroidJNI;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the tests: the native engine is not here, so its calls are recorded, each as
 * "name[arg, ...]", and its texts and country type are set by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.ShadowGL2JNILib.class, Engine.ShadowF2FAndroidJNI.class})
public abstract class Engine {
    // Shared by every test in the JVM and written by the shadows; emptied before each test.
    public static final List<String> calls = new ArrayList<>();
    public static String text = "";
    public static int countryType = 0;

    /**
     * Starts the game activity as the intro does, and runs what it posts.
     */
    public static ActivityController<GL2JNIActivity> startGame() {
        // Set before the activity is built, as the intro does.
        Android_F2F.gameActivityClass = GL2JNIActivity.class;
        ActivityController<GL2JNIActivity> game = Robolectric.buildActivity(GL2JNIActivity.class).setup();
        // Idling runs what start-up posted to the main thread, so its engine calls are in the list
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    // Adds the name followed by Arrays.toString of the arguments: record("onJoyButton", 96, true,
    // false) gives "onJoyButton[96, true, false]", and a call with no arguments gives "pause[]".
    static void record(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }

    @Before
    public void resetEngine() {
        calls.clear();
        text = "";
        countryType = 0;
        // NO_ADS and the touch switch are static flags that some tests change, so they are
        // restored here too.
        Android_Utils.NO_ADS = false;
        GL2JNIView.enableTouchEvent();
    }

    @Implements(GL2JNILib.class)
    public static class ShadowGL2JNILib {
        @Implementation
        protected static void onJoyButton(int type, boolean pressed, boolean nativeJoystickOn) {
            record("onJoyButton", type, pressed, nativeJoystickOn);
        }

        @Implementation
        protected static void onJoystickActive(boolean active) {
            record("onJoystickActive", active);
        }

        @Implementation
        protected static void onTouchEvent(int type, int pointerCount, int[] pointerIndex, float[] x, float[] y) {
            record("onTouchEvent", type, pointerCount, Arrays.toString(pointerIndex), Arrays.toString(x), Arrays.toString(y));
        }

        @Implementation
        protected static void onSensorEvent(float x, float y, float z) {
            record("onSensorEvent", x, y, z);
        }

        @Implementation
        protected static void pause() {
            record("pause");
        }

        @Implementation
        protected static void resume() {
            record("resume");
        }

        @Implementation
        protected static void onFocusChanged(boolean hasFocus) {
            record("onFocusChanged", hasFocus);
        }

        @Implementation
        protected static void onBackButton(int keyCode) {
            record("onBackButton", keyCode);
        }

        @Implementation
        protected static void activeGame(boolean active, int stopID) {
            record("activeGame", active, stopID);
        }

        /**
         * Builds the message from its number, so a toast's text shows which message was asked for.
         */
        @Implementation
        protected static String getNotification(int number) {
            return "notification " + number;
        }
    }

    @Implements(F2FAndroidJNI.class)
    public static class ShadowF2FAndroidJNI {
        @Implementation
        protected static String GETSTR(int id) {
            return text;
        }

        @Implementation
        protected static int getCountryType() {
            return countryType;
        }

        @Implementation
        protected static void callbackRewardVideo(int idx, int state, int amount, String placementId) {
            record("callbackRewardVideo", idx, state, amount, placementId);
        }

        @Implementation
        protected static void jni_callback_SEGA_State(int state) {
            record("jni_callback_SEGA_State", state);
        }

        @Implementation
        protected static void callbackBannerState(int type, int typeSize, int state) {
            record("callbackBannerState", type, typeSize, state);
        }

        @Implementation
        protected static void jni_callbackInterstitialAds(int idx, int state) {
            record("jni_callbackInterstitialAds", idx, state);
        }

        @Implementation
        protected static void callbackRemoteConfig(String key, String value) {
            record("callbackRemoteConfig", key, value);
        }
    }
}
