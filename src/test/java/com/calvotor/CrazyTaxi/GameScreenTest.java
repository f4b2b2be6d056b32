/*
 * Drives the running game activity through Robolectric and checks what reaches the native engine,
 * which the Engine base records as text in calls. Each test starts the activity with startGame and
 * clears calls to drop what start-up sent. It then feeds in keys, stick and trigger motion,
 * touches, sensor readings, Moga and input device events, configuration and lifecycle changes. It
 * compares the recorded calls, toasts, wake lock and view state against what is expected. Toasts
 * read "notification N" because the shadowed engine builds them from the number asked for, so each
 * toast shows which message the game chose.
 */
package com.calvotor.CrazyTaxi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.StateEvent;
import com.calvotor.Engine;
import com.calvotor.f2fextension.ADS_ID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * Extends Engine so the engine shadows are installed and the shared calls, text and country type
 * are reset before each test.
 */
public class GameScreenTest extends Engine {
    /**
     * Builds a one-pointer ACTION_MOVE from SOURCE_JOYSTICK, as a game controller reports it, with
     * the stick at x and y and the left and right triggers at brake and gas.
     */
    private static MotionEvent stick(float x, float y, float brake, float gas) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        // PointerCoords axes not set here read as 0, so only these four axes carry values.
        coords.setAxisValue(MotionEvent.AXIS_X, x);
        coords.setAxisValue(MotionEvent.AXIS_Y, y);
        coords.setAxisValue(MotionEvent.AXIS_LTRIGGER, brake);
        coords.setAxisValue(MotionEvent.AXIS_RTRIGGER, gas);
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
    }

    @Test
    public void keysGoToTheEngineByScanCodeAndLongPressesAreConsumed() {
        GL2JNIActivity game = startGame().get();
        // Starting the game already records engine calls, so the list is emptied to compare only
        // what these two keys send.
        calls.clear();
        // The key codes passed (BUTTON_1, BUTTON_2) differ from the recorded types, so the engine
        // gets a code chosen by the scan codes 304 and 314; the third recorded value, the native
        // joystick flag, is true for both key events.
        game.onKeyDown(KeyEvent.KEYCODE_BUTTON_1, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_1, 0, 0, 0, 304));
        game.onKeyUp(KeyEvent.KEYCODE_BUTTON_2, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_2, 0, 0, 0, 314));
        assertEquals(Arrays.asList("onJoyButton[96, true, true]", "onJoyButton[4, false, true]"), calls);

        // Long presses of back, menu and search return true, which marks them consumed for the
        // system; any other key such as A returns false and is left unhandled.
        assertTrue(game.onKeyLongPress(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(game.onKeyLongPress(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(game.onKeyLongPress(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        assertFalse(game.onKeyLongPress(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void joystickCodesFollowTheModelScanCodeAndTouch() {
        GL2JNIActivity game = startGame().get();
        // On the default model a zero scan code lets the key code pass through unchanged, scan
        // code 308 overrides it with button Y, and 315 gives -1.
        assertEquals(KeyEvent.KEYCODE_A, game.getJoystickCode(KeyEvent.KEYCODE_A, 0));
        assertEquals(KeyEvent.KEYCODE_BUTTON_Y, game.getJoystickCode(KeyEvent.KEYCODE_A, 308));
        assertEquals(-1, game.getJoystickCode(KeyEvent.KEYCODE_A, 315));

        // ShadowBuild changes the model for the rest of this test, and the mapping follows it on
        // the next call, so the same method now applies the R800i rules: back with scan code 158
        // stays back, back with scan code 1 becomes button B, and the d-pad center becomes button
        // A.
        ShadowBuild.setModel("R800i");
        assertEquals(KeyEvent.KEYCODE_BACK, game.getJoystickCode(KeyEvent.KEYCODE_BACK, 158));
        assertEquals(KeyEvent.KEYCODE_BUTTON_B, game.getJoystickCode(KeyEvent.KEYCODE_BACK, 1));
        assertEquals(KeyEvent.KEYCODE_BUTTON_A, game.getJoystickCode(KeyEvent.KEYCODE_DPAD_CENTER, 0));

        // On Cardhu the back key itself maps to -1, while L2 and R2 stand in for start and back.
        ShadowBuild.setModel("Cardhu");
        assertEquals(-1, game.getJoystickCode(KeyEvent.KEYCODE_BACK, 0));
        assertEquals(KeyEvent.KEYCODE_BUTTON_START, game.getJoystickCode(KeyEvent.KEYCODE_BUTTON_L2, 0));
        assertEquals(KeyEvent.KEYCODE_BACK, game.getJoystickCode(KeyEvent.KEYCODE_BUTTON_R2, 0));

        // A touch down with no up leaves the view touched, and while that lasts even a plain key
        // maps to -1.
        game.mGLView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(-1, game.getJoystickCode(KeyEvent.KEYCODE_A, 0));
    }

    @Test
    public void stickAndTriggersCrossingTheirEdgesPressAndRelease() {
        GL2JNIActivity game = startGame().get();
        calls.clear();
        // First event: the brake at 0.7 presses its button and X at 0.6 presses the positive X
        // direction; the gas at 0 and Y at 0 cross nothing.
        game.onGenericMotionEvent(stick(0.6f, 0, 0.7f, 0));
        // Second event: the brake falls to 0.2 and releases, X swings to -0.6, which releases the
        // positive direction and presses the negative one, and Y at 0.1 stays inside its edge, so
        // it sends nothing.
        game.onGenericMotionEvent(stick(-0.6f, 0.1f, 0.2f, 0));
        // Within one event the trigger is reported before the stick, and on a direction flip the
        // release comes before the new press; stick and trigger buttons carry the native joystick
        // flag as false.
        assertEquals(Arrays.asList("onJoyButton[102, true, false]", "onJoyButton[22, true, false]",
                "onJoyButton[102, false, false]", "onJoyButton[22, false, false]", "onJoyButton[21, true, false]"), calls);
    }

    @Test
    public void touchesGoToTheEngineUnlessDisabled() {
        // Only the view is needed; touches are dispatched to it directly rather than through the
        // activity.
        GL2JNIView view = startGame().get().mGLView;
        calls.clear();
        // A down marks the view touched and an up clears it; each is recorded with the action, the
        // pointer count, and the pointer ids and coordinates as one-element arrays.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertTrue(view.isOnTouch());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 20, 0));
        assertFalse(view.isOnTouch());
        assertEquals(Arrays.asList("onTouchEvent[0, 1, [0], [10.0], [20.0]]", "onTouchEvent[1, 1, [0], [10.0], [20.0]]"), calls);

        // While touch events are disabled, the down is dropped before the engine, so the count
        // stays at 2; after enabling, the next down is recorded as the third call, and resetEngine
        // re-enables touches before each test, so a failure here cannot leak into later tests.
        GL2JNILib.disableTouchEvent();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertEquals(2, calls.size());
        GL2JNILib.enableTouchEvent();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertEquals(3, calls.size());
    }

    @Test
    public void accelerometerIsReadWhileResumedAndRemapped() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before startGame so it exists when the activity registers for
        // it during start-up.
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<GL2JNIActivity> controller = startGame();
        GL2JNIActivity game = controller.get();
        // Once resumed, the game listens to the accelerometer through its mSensorEventListener.
        assertTrue(shadowOf(sensors).hasListener(game.mSensorEventListener, accelerometer));

        calls.clear();
        // The reading 3, 6, 9 reaches the engine as 0.4, -0.2, 0.6: each value is divided by 15,
        // the first two axes are swapped, and the new second axis is negated (6/15 = 0.4, -3/15 =
        // -0.2, 9/15 = 0.6).
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {3, 6, 9}).build());
        assertEquals(Arrays.asList("onSensorEvent[0.4, -0.2, 0.6]"), calls);

        // Pausing removes the listener from every sensor, not only the accelerometer.
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(game.mSensorEventListener));
    }

    @Test
    public void mogaEventsReachTheSamePaths() {
        ActivityController<GL2JNIActivity> controller = startGame();
        GL2JNIActivity game = controller.get();
        Controller moga = game.mController;
        // The Moga controller's bound flag and the listener it was given are read by reflection,
        // so the test can call that listener directly, as a connected controller would.
        assertTrue((Boolean) ReflectionHelpers.getField(moga, "mIsBound"));
        ControllerListener listener = ReflectionHelpers.getField(moga, "mListener");
        calls.clear();

        // A button-X key and a stick move at 0.6 reach the engine through the same onJoyButton
        // calls as Android input, both with the native joystick flag false.
        listener.onKeyEvent(new com.bda.controller.KeyEvent(com.bda.controller.KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X));
        listener.onMotionEvent(new com.bda.controller.MotionEvent(0.6f, 0));
        // A connection event reports the joystick active, shows message 2 and takes a wake lock;
        // the main looper is idled so that anything the event posted has run before the toast is
        // read.
        listener.onStateEvent(new StateEvent(StateEvent.STATE_CONNECTION, StateEvent.ACTION_CONNECTED));
        shadowOf(game.getMainLooper()).idle();
        assertEquals("notification 2", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Disconnecting reports the joystick inactive and shows message 3.
        listener.onStateEvent(new StateEvent(StateEvent.STATE_CONNECTION, StateEvent.ACTION_DISCONNECTED));
        shadowOf(game.getMainLooper()).idle();
        assertEquals("notification 3", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("onJoyButton[99, true, false]", "onJoyButton[22, true, false]",
                "onJoystickActive[true]", "onJoystickActive[false]"), calls);

        // An input device added reaches the game as the system tells its registered listener.
        List<?> delegates = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                InputManagerGlobal.class, "getInstance"), "mInputDeviceListeners");
        // The newest delegate in InputManagerGlobal's listener list is taken as the game's
        // registration, and its mListener field holds the game's callback.
        InputManager.InputDeviceListener devices = ReflectionHelpers.getField(delegates.get(delegates.size() - 1), "mListener");
        // Adding device 5 shows message 2, as a Moga connection does, and removing it reports
        // inactive; these two calls land after the four above, at indices 4 and 5.
        devices.onInputDeviceAdded(5);
        shadowOf(game.getMainLooper()).idle();
        assertEquals("notification 2", ShadowToast.getTextOfLatestToast());
        devices.onInputDeviceRemoved(5);
        assertEquals(Arrays.asList("onJoystickActive[true]", "onJoystickActive[false]"), calls.subList(4, 6));

        // Two devices connected take the wake lock twice; pausing lets it go all the same.
        devices.onInputDeviceAdded(6);
        devices.onInputDeviceAdded(7);
        // Only pause is called, with neither device removed, so the release here comes from the
        // lifecycle and not from a disconnection.
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void navigationHiddenSwitchesTheNativeJoystickOnSo01d() {
        // The model is set before start so the SO-01D handling is active from creation.
        ShadowBuild.setModel("SO-01D");
        ActivityController<GL2JNIActivity> controller = startGame();
        // The current configuration is copied for editing, and each change passes a further copy,
        // so a later edit of config cannot alter one already delivered.
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        // At start the flag already matches whether navigation is shown in the current
        // configuration.
        assertEquals(config.navigationHidden == Configuration.NAVIGATIONHIDDEN_NO, controller.get().mNativeJoystickOn);
        calls.clear();

        // Showing navigation turns the native joystick on; hiding it turns it off and shows
        // message 0, and each switch is reported to the engine once.
        config.navigationHidden = Configuration.NAVIGATIONHIDDEN_NO;
        controller.configurationChange(new Configuration(config));
        assertTrue(controller.get().mNativeJoystickOn);
        config.navigationHidden = Configuration.NAVIGATIONHIDDEN_YES;
        controller.configurationChange(new Configuration(config));
        assertEquals("notification 0", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().mNativeJoystickOn);
        assertEquals(Arrays.asList("onJoystickActive[true]", "onJoystickActive[false]"), calls);
    }

    @Test
    public void viewAndEnginePauseWithTheGameAndBackGoesToTheEngine() {
        ActivityController<GL2JNIActivity> controller = startGame();
        GL2JNIActivity game = controller.get();
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // After start all three immersive flags must be set on the decor view, and the GL view
        // renders continuously.
        assertEquals(immersive, game.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, game.mGLView.getRenderMode());

        calls.clear();
        // A plain pause and resume sends pause and then resume to the engine.
        controller.pause().resume();
        // Losing focus pauses the engine before the focus change is reported, so the calls read
        // pause and then onFocusChanged[false].
        controller.windowFocusChanged(false);
        // Pausing and resuming without focus still sends pause and resume, but the view stays in
        // RENDERMODE_WHEN_DIRTY until focus returns.
        controller.pause().resume();
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, game.mGLView.getRenderMode());
        // Regaining focus only reports the change and restores continuous rendering; no extra
        // resume is sent.
        controller.windowFocusChanged(true);
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, game.mGLView.getRenderMode());
        assertEquals(Arrays.asList("pause[]", "resume[]", "pause[]", "onFocusChanged[false]", "pause[]",
                "resume[]", "onFocusChanged[true]"), calls);

        calls.clear();
        // Back is handed to the engine as onBackButton with the key code.
        game.onBackPressed();
        assertEquals(Arrays.asList("onBackButton[4]"), calls);
    }

    @Test
    public void adSlotsAndBannerLayouts() {
        GL2JNIActivity game = startGame().get();
        // GetAdsID turns each slot into its identifier string; tablet, COPPA and in-app purchase
        // slots each resolve to their own entry.
        assertEquals("MOPUB_INTERS_ID", game.GetAdsID(ADS_ID.ID_MOPUB_TABLET_RESUME_INTERSTITIAL));
        assertEquals("MOPUB_XPROMOTION_COPPA_ID", game.GetAdsID(ADS_ID.ID_MOPUB_TABLET_XPROMOTE_INTERSTITIAL_COPPA));
        assertEquals("MOPUB_BANNER_320x50_ID", game.GetAdsID(ADS_ID.ID_MOPUB_TABLET_BANNER_320x50));
        assertEquals("UNITY_ADS_COPPA_GAME_ID", game.GetAdsID(ADS_ID.ID_UNITY_ADS_TABLET_COPPA));
        assertEquals("tabletPrestitial", game.GetAdsID(ADS_ID.ID_UNITY_ADS_TABLET_PRESTITIAL));
        assertEquals("PRODUCT_ID", game.GetAdsID(ADS_ID.ID_IAP_REMOVEADS_IDENTIFIER));
        // Every slot in ADS_ID must resolve to a non-empty string, and the slot name serves as the
        // failure message.
        for (ADS_ID id : ADS_ID.values())
            assertFalse(id.name(), game.GetAdsID(id).isEmpty());

        // Banner position 3 selects the bottom layout, while positions 0 and 7 both get the left
        // layout.
        assertEquals(R.layout.banner_ad_layout_bottom, game.GetBannerLayout(3));
        assertEquals(R.layout.banner_ad_layout_left, game.GetBannerLayout(0));
        assertEquals(R.layout.banner_ad_layout_left, game.GetBannerLayout(7));
        // Position 3's banner goes into the native_outer_view container.
        assertEquals(R.id.native_outer_view, game.GetOuterViewBannerLayout(3));
    }

    @Test
    public void engineServices() {
        GL2JNIActivity game = startGame().get();
        // The model is set after start and is still returned by getModel, so it is read on each
        // call.
        ShadowBuild.setModel("KFOT");
        assertEquals("KFOT", GL2JNILib.getModel());
        // The version code and name and the four CPU frequency values are the fixed values the
        // test environment yields.
        assertEquals(35, GL2JNILib.getVersion());
        assertEquals("6.0", GL2JNILib.getVersionName());
        assertArrayEquals(new int[] {300000, 1008000, 300000, 1008000}, GL2JNILib.getCpuInfo());
        assertEquals(game.getFilesDir().toString(), GL2JNILib.getFilesDir());
        assertArrayEquals(new String[] {"en", "US"}, GL2JNILib.getLocale());
        // Available memory is only checked to be non-negative, since its value depends on the
        // host.
        assertTrue(GL2JNILib.getAvailableMemory() >= 0);
        // getViewTouchNum agrees with the view's touch state, which is false with no touch in
        // progress.
        assertTrue(GL2JNILib.getViewTouchNum() == game.mGLView.isOnTouch());

        // vibrate runs GL2JNILib's own mVibrator for 500 ms.
        GL2JNILib.vibrate();
        assertEquals(500, shadowOf(GL2JNILib.mVibrator).getMilliseconds());
        assertTrue(GL2JNILib.hasVibrator());

        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // No music plays at start, and pausing the background music requests audio focus with
        // AUDIOFOCUS_GAIN.
        assertFalse(GL2JNILib.isMusicActive());
        GL2JNILib.pauseBackgroundMusic();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).getLastAudioFocusRequest().durationHint);

        // The trace begins at the calling test method, so QHelper's own frames are left out, and
        // it has no more than 17 lines.
        String trace = QHelper.getInstance().printStackTrace();
        assertTrue(trace, trace.startsWith(getClass().getName() + ".engineServices("));
        assertTrue(trace.split("\n").length <= 17);
        // QHelper hands back the running game activity and the application context.
        assertEquals(game, QHelper.getInstance().getGL2JNIActivity());
        assertEquals(game.getApplicationContext(), QHelper.getInstance().getMotherOfContext());
    }
}
