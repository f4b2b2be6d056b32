/*
 * Loads Firebase Remote Config values and passes each key with its string value to a callback. The
 * factory builds an instance and runs init, which, once the base init succeeds, sets a 10-second
 * minimum fetch interval and XML defaults, then starts fetchAndActivate on the UI thread of the
 * activity from Android_Utils. The fetch finishes asynchronously, so results reach the callback
 * only after init has returned.
 */
package com.calvotor.f2fextension.google;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.calvotor.f2fextension.Android_Config;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.R;

import java.util.Map;

public class Android_Config_Google extends Android_Config {
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Stays null until a fetch succeeds, then holds the whole key map from the last successful
     * fetch.
     */
    private Map<String, FirebaseRemoteConfigValue> mListConfig = null;

    /**
     * Returns null when init fails, so callers must check the result before use.
     */
    public static Android_Config create(final Android_Config_Callback callback) {
        Android_Config_Google config = new Android_Config_Google();
        if (config.init(callback))
            return config;
        else
            return null;
    }

    @Override
    protected boolean init(final Android_Config_Callback callback) {
        if (super.init(callback)) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(10)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // Defaults from the config_remote XML resource make getAll include those keys even
            // when the server has not set them.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.config_remote);

            Activity activity = Android_Utils.getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fetch config
                    mFirebaseRemoteConfig.fetchAndActivate()
                            .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(Task<Boolean> task) {
                                    if (task.isSuccessful()) {
                                        Log.d("Android_Config", "Fetch Succeeded");
                                        mListConfig = mFirebaseRemoteConfig.getAll();

                                        if (mCallBack != null) {
                                            // One onSucceed call per key, with no separate signal
                                            // marking the last key.
                                            for (Map.Entry<String, FirebaseRemoteConfigValue> entry : mListConfig.entrySet()) {
                                                mCallBack.onSucceed(entry.getKey(), entry.getValue().asString());
                                            }
                                        }
                                    } else {
                                        Log.d("Android_Config", "Fetch Failed");
                                        if (mCallBack != null) {
                                            mCallBack.onFailed();
                                        }
                                    }
                                }
                            });
                }
            });

            // True means the fetch was started, not that it succeeded; the outcome arrives later
            // through the callback.
            return true;
        }

        return false;
    }
}
