/*
 * Hosts the game's native GL view and turns device input into calls on GL2JNILib. initActivity,
 * run from onCreate, builds the GL2JNIView and stores the view, the activity and some system
 * services in GL2JNILib's static fields. It then wires three input sources: an accelerometer
 * listener, a com.bda.controller listener and an InputManager device listener. Key, stick and
 * trigger input goes through getJoystickCode, onMotion and onTrigger before reaching
 * GL2JNILib.onJoyButton. Joystick connect and disconnect share mAttachedJoystickOn with the
 * lifecycle methods, and together they decide when the wake lock is held. The rest supplies ad
 * layouts and identifiers to the Android_F2F base and opens the age gate.
 */
package com.calvotor.CrazyTaxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.bda.controller.Controller;
import com.calvotor.f2fextension.ADS_ID;
import com.calvotor.f2fextension.Android_Age;
import com.calvotor.f2fextension.Android_F2F;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.sdk.agent.MogaHack;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class GL2JNIActivity extends Android_F2F {

	/**
	 * Set by onWindowFocusChanged. onResume restarts rendering only while this is true, so a
	 * resume without window focus leaves the view paused until focus arrives.
	 */
	boolean                 gameHasFocus = true;
	String                  mVersionName;

	/**
	 * Held while an attached joystick is on. joystickConnected and onResume acquire it; onPause or
	 * the delayed task in joystickDisconnected release it.
	 */
	PowerManager.WakeLock   mWakeLock;

	Controller              mController;

	static {
		// Runs once, when the class is first initialized, so the native library is loaded before
		// initActivity makes any GL2JNILib call.
		System.loadLibrary("gl2jni");
	}

	GL2JNIView              mGLView;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All setup lives in the overridden initActivity, which runs the base class's version
		// first.
		initActivity();
	}

	@Override
	public void initActivity() {
		super.initActivity();

		// Assigned just before the controller block below, which runs only when this is true, so
		// that block always runs here.
		mIsMoga = true;

		// Extension objects
		setGlView(mGLView = new GL2JNIView(this));
		// Hides the status and navigation bars in sticky immersive mode. It also asks
		// GLSurfaceView to keep its EGL context across onPause, so GL resources need not be
		// rebuilt on resume where the device allows it.
		mGLView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);       mGLView.setPreserveEGLContextOnPause(true);
		mGLView.setKeepScreenOn(true);
		try {
			// An IOException is only printed; setup goes on without assets.
			GL2JNILib.assetmanager(getAssets());
		} catch (IOException e) {
			System.out.println("No assets");
		}
		// These are static fields, so they always refer to the most recently initialized activity
		// and its view.
		GL2JNILib.mLibView = mGLView;
		GL2JNILib.mActivity = this;
		GL2JNILib.mManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		GL2JNILib.mVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		GL2JNILib.mFilesDir = this.getFilesDir().toString();
		QHelper.getInstance().setPublicContext(getApplicationContext());
		QHelper.getInstance().setGL2JNIActivity(this);
		mDisplay = ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "CrazyTaxi");
		// Each connect acquires it again; one release must let it go.
		mWakeLock.setReferenceCounted(false);

		// Setups mSensorManager
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensorEventListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent sensorEvent) {
				// getRotation returns 0 to 3, which picks one AXIS_SWAP row. The first two entries
				// are sign factors and the last two are source indices, so x and y are swapped or
				// negated to follow the screen, while z passes through unchanged.
				int[] myAxisSwap = AXIS_SWAP[mDisplay.getRotation()];
				final float[] sensorValues = {myAxisSwap[0] * sensorEvent.values[myAxisSwap[2]], myAxisSwap[1] * sensorEvent.values[myAxisSwap[3]], sensorEvent.values[2]};

				// Values are negated again and divided by 15. Example at rotation 0: the row
				// {1,-1,0,1} gives {v0, -v1, v2}, so the call sends (v1/15, -v0/15, v2/15). With
				// v0 = 9.8 the second argument is about -0.653.
				GL2JNILib.onSensorEvent(-sensorValues[1] / 15.f, -sensorValues[0] / 15.f, sensorValues[2] / 15.f);
			}
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {}
		};
		// For the two model strings checked, the native joystick flag follows
		// Configuration.navigationHidden at startup. Hidden turns it off and any other value turns
		// it on; onConfigurationChanged keeps it in step afterwards.
		if (GL2JNILib.getModel().equals("SO-01D") || GL2JNILib.getModel().equals("R800i")) {
			if (getResources().getConfiguration().navigationHidden == Configuration.NAVIGATIONHIDDEN_YES) {
				mNativeJoystickOn = false;
				GL2JNILib.onJoystickActive(false);
			} else {
				mNativeJoystickOn = true;
				GL2JNILib.onJoystickActive(true);
			}		   
		}

		// A model name that starts with the checked prefix, compared in lower case, turns native
		// joystick mode on with no further check.
		if (GL2JNILib.getModel().toLowerCase().startsWith("shield")) {
			mNativeJoystickOn = true;
			GL2JNILib.onJoystickActive(true);
		}

		if (mIsMoga) {
			mController = Controller.getInstance(this);
			MogaHack.init(mController, this);
			mController.setListener(new com.bda.controller.ControllerListener() {
				public void onStateEvent(com.bda.controller.StateEvent event) {
					// Each controller callback is ignored while GL2JNILib.blockTouch() is true,
					// connection changes included. A connect during a block therefore neither
					// shows the toast nor takes the wake lock.
					if (GL2JNILib.blockTouch())
						return;
					// Only connection-state events matter here, and any action other than
					// connected counts as a disconnect.
					if (event.getState() == com.bda.controller.StateEvent.STATE_CONNECTION) {
						if (event.getAction() == com.bda.controller.StateEvent.ACTION_CONNECTED) {
							joystickConnected();
						} else {
							joystickDisconnected();
						}
					}
				}

				public void onMotionEvent(com.bda.controller.MotionEvent event) {
					if (GL2JNILib.blockTouch())
						return;
					// Controller stick axes pass through the same threshold logic in onMotion as
					// generic motion events.
					onMotion(event.getAxisValue(com.bda.controller.MotionEvent.AXIS_X), event.getAxisValue(com.bda.controller.MotionEvent.AXIS_Y));
				}

				public void onKeyEvent(com.bda.controller.KeyEvent event) {
					if (GL2JNILib.blockTouch())
						return;
					int action = event.getAction();
					boolean pressed = action == com.bda.controller.KeyEvent.ACTION_DOWN;
					int keyCode = event.getKeyCode();

					if (keyCode == KeyEvent.KEYCODE_BUTTON_X)
						keyCode = KeyEvent.KEYCODE_BUTTON_X;
					else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y)
						keyCode = KeyEvent.KEYCODE_BUTTON_Y;

					// A scan code of -1 matches none of the scan-code cases in getJoystickCode.
					// The result is therefore keyCode, unless touch or a model rule changes it.
					GL2JNILib.onJoyButton(getJoystickCode(keyCode, -1), pressed, mNativeJoystickOn);
				}
			}, null);
		}

		initInputManager();

		// Schedules the notification alarm on every initActivity run.
		new CrazyTaxiNotificationManager(this).setAlarm();
	}

	protected void onStart() {
		super.onStart();  // Always call the superclass method first
		// Applies the immersive flags again and reinstalls the decor view listener each time the
		// activity becomes visible.
		setSystemUiVisibilityImmersive(this);
	}

	protected void onRestart() {
		super.onRestart();  // Always call the superclass method first
		setSystemUiVisibilityImmersive(this);
	}

	public void initInputManager() {
		InputManager inputManager = (InputManager) getSystemService(INPUT_SERVICE);
		inputManager.registerInputDeviceListener(new InputManager.InputDeviceListener() {
			// deviceId is not inspected, so adding or removing any input device counts as a
			// joystick connect or disconnect.
			public void onInputDeviceAdded(int deviceId) {
				joystickConnected();                      
			}
			public void onInputDeviceChanged(int deviceId) {
			}
			public void onInputDeviceRemoved(int deviceId) {
				joystickDisconnected();                
			}
		}, /*handler*/ null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (GL2JNILib.getModel().equals("SO-01D") || GL2JNILib.getModel().equals("R800i")) {	      
			// Holds the previous value so the toasts below appear only when the flag really
			// changes.
			boolean currentJoystickOn = mNativeJoystickOn;

			if (newConfig.navigationHidden == Configuration.NAVIGATIONHIDDEN_YES){
				mNativeJoystickOn = false;

				// An attached joystick keeps the native side active even when navigation is
				// hidden; in that case only the flag goes false. Example: the flag was on and
				// nothing is attached, so notification 0 is shown and the joystick is deactivated.
				if (!mAttachedJoystickOn) {               
					if (currentJoystickOn) {                  
						Toast.makeText(this, GL2JNILib.getNotification(0), Toast.LENGTH_SHORT).show();
					}

					GL2JNILib.onJoystickActive(false);
				}                                            
			} else {
				mNativeJoystickOn = true;

				// Showing navigation always activates the joystick, but notification 1 appears
				// only if the flag was off before.
				if (!currentJoystickOn) {
					Toast.makeText(this, GL2JNILib.getNotification(1), Toast.LENGTH_SHORT).show();                         
				}                    

				GL2JNILib.onJoystickActive(true);
			}
		}
	}

	@Override
	protected void onPause() {
		// Stops accelerometer updates; onResume registers the same listener again.
		mSensorManager.unregisterListener(mSensorEventListener);

		if (mIsMoga) {
			mController.onPause();
		}

		// Released only when an attached joystick caused it to be held. Reference counting is off,
		// so one release frees it.
		if (mAttachedJoystickOn && mWakeLock.isHeld())
			mWakeLock.release();

		if (mGLView != null) {
			mGLView.setKeepScreenOn(false);
			// Switches to on-demand rendering and pauses the GL thread. onResume or regaining
			// focus return it to continuous rendering.
			mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			mGLView.onPause();                  
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// Game-rate sampling; each reading is scaled in onSensorChanged.
		mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);

		if (mIsMoga) {
			mController.onResume();
		}

		// Takes back the lock that onPause released if a joystick is still attached.
		if (mAttachedJoystickOn)
			mWakeLock.acquire();

		if (mGLView != null) {
			mGLView.setKeepScreenOn(true);
			// Without focus, rendering stays paused; onWindowFocusChanged resumes it once focus
			// returns.
			if (gameHasFocus) {
				mGLView.onResume();
				mGLView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			}
		}   
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The controller and the native side are shut down before super.onDestroy. System.exit
		// then ends the whole process, so the static state in GL2JNILib does not outlive this
		// activity.
		mGLView.setKeepScreenOn(false);

		if (mIsMoga) {
			mController.exit();
		}

		GL2JNILib.exit();
		super.onDestroy();
		System.exit(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		if (mGLView == null)
			return;

		// Focus drives GL pause and resume as well as the lifecycle: losing window focus pauses
		// rendering even while the activity is still resumed.
		if (hasFocus) {
			gameHasFocus = true;
			mGLView.onResume();
			mGLView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

			// Applies the immersive flags from initActivity again each time focus returns.
			mGLView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		} else {
			gameHasFocus = false;
			mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			mGLView.onPause();    
		}
	}

	public void exit(){
		// Shuts down through onDestroy, which releases the controller and native side and ends the
		// process.
		onDestroy();
		GL2JNIView.isExit = true;
		System.exit(0);
	}

	@Override
	public void onBackGesture() {
		// The base class gets the first chance at back. If it consumes the gesture, or input is
		// blocked, nothing reaches the native side.
		if (onHandleBackKey())
			return;

		if (GL2JNILib.blockTouch())
			return;

		GL2JNILib.onBackButton(KeyEvent.KEYCODE_BACK);
	}

	/**
	 * Each key is forwarded to the native side, and the base class still receives it, so default
	 * handling is kept.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (GL2JNILib.blockTouch())  
			return super.onKeyDown(keyCode, event);

		// getJoystickCode can return -1, and that value is passed on unchanged.
		GL2JNILib.onJoyButton(getJoystickCode(keyCode, event.getScanCode()), true, mNativeJoystickOn);
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (GL2JNILib.blockTouch())
			return super.onKeyUp(keyCode, event);

		GL2JNILib.onJoyButton(getJoystickCode(keyCode, event.getScanCode()), false, mNativeJoystickOn);
		return super.onKeyUp(keyCode, event);
	}

	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if (GL2JNILib.blockTouch()) {
			return super.onKeyLongPress(keyCode, event);
		}

		// Long presses of back, menu and search are consumed, so the default long-press handling
		// does not run for them.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH: {
			return true;
		}
		}
		return super.onKeyLongPress(keyCode, event);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public boolean onGenericMotionEvent(MotionEvent motionEvent) {
		// Triggers are read before the stick. Events from any source arrive here, and an axis the
		// device lacks reads 0.
		onTrigger(motionEvent.getAxisValue(MotionEvent.AXIS_LTRIGGER), motionEvent.getAxisValue(MotionEvent.AXIS_RTRIGGER));
		onMotion(motionEvent.getAxisValue(MotionEvent.AXIS_X), motionEvent.getAxisValue(MotionEvent.AXIS_Y));   
		return super.onGenericMotionEvent(motionEvent);
	}

	public int getJoystickCode(int keyCode, int scanCode) {

		// -1 means no button. Callers pass it on to onJoyButton as it is.
		if (mGLView.isOnTouch())
			return -1; // If its on touch, it's not a button...

		// For the two model strings checked, back is split by scan code: 158 stays back and any
		// other value becomes button B. D-pad centre becomes button A.
		if (GL2JNILib.getModel().equals("R800i") || GL2JNILib.getModel().equals("SO-01D")) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (scanCode == 158)
					return KeyEvent.KEYCODE_BACK;
				else
					return KeyEvent.KEYCODE_BUTTON_B;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				return KeyEvent.KEYCODE_BUTTON_A;
			}
		}
		// For this model string, back and d-pad centre are dropped, L2 maps to start and R2 maps
		// to back. Other keys fall through to the scan-code rules.
		if (GL2JNILib.getModel().equals("Cardhu")) {
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				return -1;
			else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2)
				return KeyEvent.KEYCODE_BUTTON_START;
			else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2)
				return KeyEvent.KEYCODE_BACK;
		}
		// Raw gamepad scan codes
		if (scanCode == 304 || scanCode == 305 || scanCode == 307 || scanCode == 308) {
			// Any of these four scan codes switches native joystick mode on. This method never
			// clears it; only onConfigurationChanged can.
			mNativeJoystickOn = true;
		}

		// Example: with the flag on, scan code 305 gives KEYCODE_BUTTON_B whatever keyCode was,
		// and 315 gives -1. An unlisted scan code falls through and keyCode is returned.
		if (mNativeJoystickOn) {
			if (scanCode == 304)
				return KeyEvent.KEYCODE_BUTTON_A;
			else if (scanCode == 305)
				return KeyEvent.KEYCODE_BUTTON_B;
			else if (scanCode == 307)
				return KeyEvent.KEYCODE_BUTTON_X;
			else if (scanCode == 308)
				return KeyEvent.KEYCODE_BUTTON_Y;
			else if (scanCode == 314)
				return KeyEvent.KEYCODE_BACK;
			else if (scanCode == 315)
				return -1;
		}

		return keyCode;
	}

	public void joystickConnected() {
		// Posted through runOnUiThread so the toast is shown on the UI thread, whichever thread
		// called in.
		runOnUiThread(new Runnable() { 
			public void run() {
				Toast.makeText(GL2JNIActivity.this, GL2JNILib.getNotification(2), Toast.LENGTH_SHORT).show();                            
			}
		});

		// Never cleared in this class, so after the first connect every later disconnect shows its
		// toast.
		mJoystickConnected = true;

		mAttachedJoystickOn = true;
		GL2JNILib.onJoystickActive(true);
		mWakeLock.acquire();
	}

	public void joystickDisconnected() {
		// No disconnect toast appears until at least one connect has been seen.
		if (mJoystickConnected) {
			runOnUiThread(new Runnable() { 
				public void run() {
					Toast.makeText(GL2JNIActivity.this, GL2JNILib.getNotification(3), Toast.LENGTH_SHORT).show();                            
				}
			});
		}

		// Cleared at once, so the delayed task below, onPause and onResume all treat the joystick
		// as gone.
		mAttachedJoystickOn = false;
		GL2JNILib.onJoystickActive(false);

		// delay joystick mWakeLock release
		final Timer timer = new Timer();
		// Runs on the Timer's own thread after 15000 ms. It releases the lock only if no joystick
		// has reattached in the meantime, then ends the Timer's thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Example: a disconnect at 0 s and a reconnect at 5 s set the flag true again, so
				// at 15 s the lock stays held.
				if (!mAttachedJoystickOn) {
					if (mWakeLock.isHeld())
						mWakeLock.release();
				}
				timer.cancel();
			}
		}, 15000);
	}

	public void onMotion(float x, float y) {
		// Returning early also skips updating last_x and last_y. After touch ends, the next
		// reading is compared with the values from before the touch.
		if (mGLView.isOnTouch()) {
			return; // If its on touch, it's not a joystick action...
		}

		// For this model string, stick motion is ignored and the last values are not updated.
		if (GL2JNILib.getModel().equals("Cardhu")) {
			return;
		}

		// The product is zero or negative when x and last_x lie on opposite sides of 0.25 or one
		// equals it, which means the stick crossed the threshold. The press flag is whether it
		// moved up past it. Example: last_x 0.1 and x 0.6 give 0.35 * -0.15 < 0, so DPAD_RIGHT is
		// pressed; moving back from 0.6 to 0.1 releases it.
		if ((x - 0.250f) * (last_x - 0.250f) <= 0)
			GL2JNILib.onJoyButton(KeyEvent.KEYCODE_DPAD_RIGHT, x > last_x, mNativeJoystickOn);
		if ((x + 0.250f) * (last_x + 0.250f) <= 0)
			GL2JNILib.onJoyButton(KeyEvent.KEYCODE_DPAD_LEFT, x < last_x, mNativeJoystickOn);
		// Left and up use -0.25 as the threshold. DPAD_UP is pressed when y drops below it,
		// following the axis convention in which negative y points up.
		if ((y + 0.250f) * (last_y + 0.250f) <= 0)
			GL2JNILib.onJoyButton(KeyEvent.KEYCODE_DPAD_UP, y < last_y, mNativeJoystickOn);
		if ((y - 0.250f) * (last_y - 0.250f) <= 0)
			GL2JNILib.onJoyButton(KeyEvent.KEYCODE_DPAD_DOWN, y > last_y, mNativeJoystickOn);

		last_x = x;
		last_y = y;
	}

	public void onTrigger(float brake, float gas) {
		if (mGLView.isOnTouch()) {
			return; // If its on touch, it's not a joystick action...
		}
		// Triggers use a 0.5 threshold with the same crossing test. Example: brake from 0 to 0.8
		// gives -0.5 * 0.3 < 0, so L1 is pressed; falling to 0.2 releases it.
		if ((brake - 0.5f) * (last_brake - 0.5f) <= 0)
			GL2JNILib.onJoyButton(KeyEvent.KEYCODE_BUTTON_L1, brake > last_brake, mNativeJoystickOn);
		if ((gas - 0.5f) * (last_gas - 0.5f) <= 0)
			GL2JNILib.onJoyButton(KeyEvent.KEYCODE_BUTTON_R1, gas > last_gas, mNativeJoystickOn);

		// Stored only when touch is not active, in the same way as onMotion.
		last_brake = brake;
		last_gas = gas;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void setSystemUiVisibilityImmersive(Activity context) {
		// Build.VERSION.SDK is the API level as a string. Below KitKat nothing changes.
		if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.KITKAT) {
			context.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			// Read back after the set above, so uiOption holds the combined flags that the
			// listener restores.
			final int uiOption = context.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			final View decorView = context.getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					// Whenever the system clears FULLSCREEN, the stored flags are set again. Each
					// call replaces the decor view's single listener.
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						Log.d("CTT","Visibility 0");
						decorView.setSystemUiVisibility(uiOption);
					}
					else
						Log.d("CTT","Visibility 1");
				}
			});
		}
	}

	@Override 
	public int GetBannerLayout(int index) 
	{
		// Index 3 gets the bottom layout; 0 to 2 and any other value get the left layout.
		switch(index)
		{
		case 3:
			return R.layout.banner_ad_layout_bottom;

		case 0:
			return R.layout.banner_ad_layout_left;

		case 1:
			return R.layout.banner_ad_layout_left;

		case 2:
			return R.layout.banner_ad_layout_left;
		}

		return R.layout.banner_ad_layout_left;
	}


	@Override 
	public int GetOuterViewBannerLayout(int index) 
	{
		// The index is ignored, so every banner shares this outer view id.
		return R.id.native_outer_view;
	}
	
	@Override
	public String GetAdsID(ADS_ID id)
	{
		// Each tablet ID resolves by calling GetAdsID again with a phone ID, so it returns the
		// same string. Example: ID_MOPUB_TABLET_RESUME_INTERSTITIAL resolves to
		// ID_MOPUB_PHONE_INTERSTITIAL, which resolves to R.string.MOPUB_INTERS_ID. An ID with no
		// case falls through to the final return.
		switch(id)
		{
		case ID_MOPUB_PHONE_PRESTITIAL:
			return getResources().getString(R.string.MOPUB_INTERS_ID);
		case ID_MOPUB_PHONE_INTERSTITIAL:
			return getResources().getString(R.string.MOPUB_INTERS_ID);
		case ID_MOPUB_PHONE_RESUME_INTERSTITIAL:
			return getResources().getString(R.string.MOPUB_INTERS_ID);
		case ID_MOPUB_PHONE_XPROMOTE_INTERSTITIAL:
			return getResources().getString(R.string.MOPUB_XPROMOTION_ID);
		case ID_MOPUB_TABLET_PRESTITIAL:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_INTERSTITIAL);
		case ID_MOPUB_TABLET_INTERSTITIAL:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_INTERSTITIAL);
		case ID_MOPUB_TABLET_RESUME_INTERSTITIAL:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_INTERSTITIAL);
		case ID_MOPUB_TABLET_XPROMOTE_INTERSTITIAL:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_XPROMOTE_INTERSTITIAL);

		// COPPA variants read their own string resources, separate from the other IDs.
		case ID_MOPUB_PHONE_PRESTITIAL_COPPA:
			return getResources().getString(R.string.MOPUB_INTERS_COPPA_ID);
		case ID_MOPUB_PHONE_INTERSTITIAL_COPPA:
			return getResources().getString(R.string.MOPUB_INTERS_COPPA_ID);
		case ID_MOPUB_PHONE_RESUME_INTERSTITIAL_COPPA:
			return getResources().getString(R.string.MOPUB_INTERS_COPPA_ID);
		case ID_MOPUB_PHONE_XPROMOTE_INTERSTITIAL_COPPA:
			return getResources().getString(R.string.MOPUB_XPROMOTION_COPPA_ID);
		case ID_MOPUB_TABLET_PRESTITIAL_COPPA:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_INTERSTITIAL_COPPA);
		case ID_MOPUB_TABLET_INTERSTITIAL_COPPA:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_INTERSTITIAL_COPPA);
		case ID_MOPUB_TABLET_RESUME_INTERSTITIAL_COPPA:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_INTERSTITIAL_COPPA);
		case ID_MOPUB_TABLET_XPROMOTE_INTERSTITIAL_COPPA:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_XPROMOTE_INTERSTITIAL_COPPA);

		case ID_MOPUB_PHONE_BANNER_300x250:
			return getResources().getString(R.string.MOPUB_BANNER_300x250_ID);
		case ID_MOPUB_PHONE_BANNER_300x250_COPPA:
			return getResources().getString(R.string.MOPUB_BANNER_300x250_COPPA_ID);
		case ID_MOPUB_PHONE_BANNER_320x50:
			return getResources().getString(R.string.MOPUB_BANNER_320x50_ID);
		case ID_MOPUB_PHONE_BANNER_320x50_COPPA:
			return getResources().getString(R.string.MOPUB_BANNER_320x50_COPPA_ID);

		case ID_MOPUB_TABLET_BANNER_300x250:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_BANNER_300x250);
		case ID_MOPUB_TABLET_BANNER_300x250_COPPA:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_BANNER_300x250_COPPA);
		case ID_MOPUB_TABLET_BANNER_320x50:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_BANNER_320x50);
		case ID_MOPUB_TABLET_BANNER_320x50_COPPA:
			return GetAdsID(ADS_ID.ID_MOPUB_PHONE_BANNER_320x50_COPPA);
		// From here on, most identifiers are string literals in the code rather than resources.
		case ID_UNITY_ADS_PHONE_BANNER_320x50:
			return "BAN";
		case ID_UNITY_ADS_TABLET_BANNER_320x50:
			return "BAN";
		case ID_UNITY_ADS_PHONE_BANNER_320x50_COPPA:
			return "bannerads";
		case ID_UNITY_ADS_TABLET_BANNER_320x50_COPPA:
			return "bannerads";

		case ID_UNITY_ADS_PHONE_INTERSTITIAL:
			return "interstitial";
		case ID_UNITY_ADS_PHONE_RESUME_INTERSTITIAL:
			return "interstitial";
		case ID_UNITY_ADS_TABLET_INTERSTITIAL:
			return "tabletInterstitial";
		case ID_UNITY_ADS_TABLET_RESUME_INTERSTITIAL:
			return "tabletInterstitial";
		case ID_UNITY_ADS_PHONE_PRESTITIAL:
			return "prestitial";
		case ID_UNITY_ADS_TABLET_PRESTITIAL:
			return "tabletPrestitial";
		case ID_UNITY_ADS_PHONE_INTERSTITIAL_COPPA:
			return "RV";
		case ID_UNITY_ADS_PHONE_RESUME_INTERSTITIAL_COPPA:
			return "RV";
		case ID_UNITY_ADS_TABLET_INTERSTITIAL_COPPA:
			return "RV";
		case ID_UNITY_ADS_TABLET_RESUME_INTERSTITIAL_COPPA:
			return "RV";
		case ID_UNITY_ADS_PHONE_PRESTITIAL_COPPA:
			return "RV";
		case ID_UNITY_ADS_TABLET_PRESTITIAL_COPPA:
			return "RV";

		case ID_UNITY_ADS:
			return "UNITY_ADS_GAME_ID"; //UNITY_ADS_ID
		case ID_UNITY_ADS_COPPA:
			return "UNITY_ADS_COPPA_GAME_ID"; //UNITY_ADS_COPPA_ID
		case ID_UNITY_ADS_TABLET:
			return GetAdsID(ADS_ID.ID_UNITY_ADS);
		case ID_UNITY_ADS_TABLET_COPPA:
			return GetAdsID(ADS_ID.ID_UNITY_ADS_COPPA);

		case ID_APPSFYLER_DEV_KEY:
			return getResources().getString(R.string.APPSFLYER_DEV_KEY);
		case ID_APP:
			return "APP_STORE_ID";
		case ID_IAP_REMOVEADS_IDENTIFIER:
			return getResources().getString(R.string.PRODUCT_ID);
		case ID_APPCENTER_SECRET:
			return "APPCENTER_SECRET";
		}
		return "";
	}

	public void showAgeGate(String exit_text) {
		// When NO_ADS is set, the gate is skipped and the age is recorded as 99.
		if(Android_Utils.NO_ADS)
		{
			Android_Age.setAge(99);
			return;
		}

		// The exit button text reaches GoGameAgeGate under the "btn_exit_text" extra.
		Intent intent = new Intent(this, GoGameAgeGate.class);
		Bundle bundle = new Bundle();
		bundle.putString("btn_exit_text",exit_text);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	//JOYSTICKS
	boolean                 mIsMoga;
	/**
	 * True while a joystick reported by a connect callback is present. onPause, onResume and the
	 * delayed release read it to decide the wake lock.
	 */
	boolean                 mAttachedJoystickOn;            
	/**
	 * Sent with every onJoyButton call. It is set by model checks, configuration changes and
	 * gamepad scan codes.
	 */
	boolean                 mNativeJoystickOn;
	boolean                 mJoystickConnected;

	/**
	 * Accelerometer state created in initActivity; onPause and onResume unregister and register
	 * the listener.
	 */
	Sensor                 	mSensor;
	SensorManager          	mSensorManager;
	SensorEventListener 	mSensorEventListener;
	/**
	 * Supplies the rotation that selects the AXIS_SWAP row.
	 */
	Display 				mDisplay;
	/**
	 * Previous stick and trigger values. They start at 0, so the first readings are compared
	 * against a centred stick and released triggers.
	 */
	float 					last_x = 0, last_y = 0, last_brake = 0, last_gas = 0; 

	/**
	 * One row per rotation: {sign for x, sign for y, source index for x, source index for y}.
	 */
	static final int AXIS_SWAP[][] = { // RemapAxis transform
			{  1, -1, 0 , 1 }, // Surface.ROTATION_0
			{ -1, -1, 1 , 0 }, // Surface.ROTATION_90
			{ -1,  1, 0 , 1 }, // Surface.ROTATION_180
			{  1,  1, 1 , 0 }  // Surface.ROTATION_270
	};

}
