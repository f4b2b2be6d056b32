/*
 * Connects Java code to the game's native library through static members only. The native
 * declarations carry lifecycle, rendering, input, purchase and download events into native code,
 * while the public helpers report device model, SDK level, memory, locale, package version and
 * storage paths, and drive vibration, touch toggling, audio focus and process exit. The helpers
 * share static references to the activity, view, activity manager, vibrator and paths. None of
 * these is assigned in this class, so each must be set before any helper that dereferences it
 * runs, or that helper throws NullPointerException.
 */
package com.calvotor.CrazyTaxi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Debug;
import android.os.Vibrator;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GL2JNILib {
        public static GL2JNIActivity mActivity;
        public static GL2JNIView mLibView;
        public static ActivityManager mManager;
        public static Vibrator mVibrator;
        public static String mFilesDir;

        /**
         * getPackagePath returns this array reference itself, so callers see any later change to
         * its elements.
         */
        public static String[] mObbPaths;

        /**
         * These values are passed as stopID to activeGame; GoGameAgeGate pauses and resumes the
         * game with PAUSE_AGE_GATE.
         */
        public static final int PAUSE_EXTERNAL_MENU = 0;
        public static final int PAUSE_AGE_GATE = 1;
        public static final int PAUSE_GAME_SERVICE = 2;
        public static final int PAUSE_EXTERNAL_DIALOG = 3;

        /**
         * Each native method binds through JNI to a function in the loaded native library. A
         * change to a name or signature here needs the same change on the native side, or the call
         * fails with UnsatisfiedLinkError.
         */
        public static native void init(int width, int height);

        public static native void step();

        public static native int getAreaVer();

        public static native void exit();

        public static native void resume();

        public static native void pause();

        public static native void onTouchEvent(int type, int pointerCount, int[] pointerIndex, float[] x, float[] y);

        public static native void onSensorEvent(float x, float y, float z);

        public static native void assetmanager(AssetManager assetManager) throws IOException;

        public static native void onBackButton(int keyCode);

        public static native void onFocusChanged(boolean hasFocus);

        public static native void onJoyButton(int type, boolean pressed, boolean nativeJoystickOn);

        public static native void onJoystickActive(boolean active);

        public static native boolean blockTouch();

        public static native String getNotification(int number);

        public static native void onCharged(int productID, int result);

        public static native void setPremiumUserInfo();

        public static native void onDownloadFinished(int status, String obb);

        /**
         * GoGameAgeGate calls this with false in onCreate and with true in onDestroy, using a
         * PAUSE_ constant to name the cause.
         */
        public static native void activeGame(boolean active, int stopID);

        /**
         * getTouchNum通知処理.
         */
        public static boolean getViewTouchNum() {
                return mLibView.isOnTouch();
        }

        /**
         * Asks ActivityManager about a one-element pid array holding only this process and returns
         * that process's private dirty memory in kilobytes; returns -1 if no entry comes back.
         */
        public static int getApplicationMemory() {

                int pids[] = new int[1];
                pids[0] = android.os.Process.myPid();

                Debug.MemoryInfo[] apps = mManager.getProcessMemoryInfo(pids);
                if (apps.length > 0) {
                        return apps[0].getTotalPrivateDirty();
                }
                return -1;
        }
        public static int getAvailableMemory() {

                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                mManager.getMemoryInfo(mi);
                // availMem is in bytes, so dividing by 1024 gives kilobytes: 3,221,225,472 bytes
                // becomes 3,145,728.
                return (int)(mi.availMem / 1024);
        }

        public static String getModel() {
                return android.os.Build.MODEL;
        }

        public static int getVersion() {
                return Build.VERSION.SDK_INT;
        }

        /**
         * Looks up this package's own PackageInfo; returns an empty string when the lookup throws
         * NameNotFoundException.
         */
        public static String getVersionName() {
                PackageInfo packageInfo = null;
                try {
                        packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        return "";
                }

                return packageInfo.versionName;
        }

        /**
         * Runs cat on /sys/devices/system/cpu/<cpu>/cpufreq/cpuinfo_<type>_freq and parses the
         * first run of digits in the output. For example, cpu "cpu0" and type "max" with output
         * 1008000 plus a newline gives 1008000. Returns 0 if no digits appear or an IOException
         * occurs; a digit run beyond int range throws NumberFormatException, which is not caught
         * here.
         */
        private static int getCpuFreq(String cpu, String type) {
                int result = 0;
                try {
                        // コマンド及び引数
                        String[] cmdStat = { "/system/bin/cat", "/sys/devices/system/cpu/" + cpu + "/cpufreq/cpuinfo_"+type+"_freq"};

                        ProcessBuilder processBuilder = new ProcessBuilder(cmdStat);

                        processBuilder.directory(new File("/system/bin/"));
                        // Error text from cat lands in the same stream, so it is scanned for
                        // digits as well.
                        processBuilder.redirectErrorStream(true);

                        Process process = processBuilder.start();
                        InputStream in = process.getInputStream();

                        byte[] re = new byte[1024];

                        int readSize;
                        String inString = "";
                        while ((readSize = in.read(re, 0, re.length))!=-1) {
                                inString += new String(re, 0, readSize);
                        }
                        Pattern pattern = Pattern.compile("\\d+");
                        Matcher matcher = pattern.matcher(inString);

                        if (matcher.find()) {
                                result = Integer.parseInt(matcher.group());
                        }
                        in.close();
                } catch (IOException e) {
                        e.printStackTrace();
                }
                return result;
        }

        public static int[] getCpuInfo() {
                if( getModel().equals("GT-P3100") || getModel().equals("GT-I9100")) {
                }
                if( getModel().equals("KFTT") || getModel().equals("KFJWI")) {
                }

                if( getModel().equals("KFOT")) {
                }
                return new int[] { 300000,1008000,300000,1008000 };
        }

        public static String getFilesDir() {
                return mFilesDir;
        }

        public static String[] getPackagePath() {
                return mObbPaths;
        }

        /**
         * Returns two elements, language first and country second, from the default locale;
         * country is an empty string when the locale has none.
         */
        public static String[] getLocale() {
                String lang = Locale.getDefault().getLanguage();
                System.out.println("Language: " + lang);
                String country = Locale.getDefault().getCountry();
                System.out.println("Country: " + country);

                return new String[] { lang, country };
        }

        public static void vibrate() {
                mVibrator.vibrate(500);
        }

        public static boolean hasVibrator() {
                return mVibrator.hasVibrator();
        }

        public static void disableTouchEvent() {

                GL2JNIView.disableTouchEvent();
        }

        public static void enableTouchEvent() {

                GL2JNIView.enableTouchEvent();
        }
        /**
         * Halts the process at once with status 0, so no activity lifecycle callbacks run first.
         */
        public static void callExit() {
                Log.e("CTC", "callExit");
                System.exit(0);
        }
        public static boolean isMusicActive() {
                return ((AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE)).isMusicActive();
        }

        /**
         * Requests lasting audio focus on the music stream with no listener, which signals a
         * permanent focus loss to the current holder. Later focus changes are never reported back,
         * and the result is only logged.
         */
        public static void pauseBackgroundMusic() {
                AudioManager am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                Log.d("CTC", "CTCMusic pauseBackgroundMusic");

                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        Log.d("CTC", "CTCMusic AUDIOFOCUS_REQUEST_GRANTED");
                        return;
                }
        }
}
