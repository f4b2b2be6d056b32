/*
 * Stand-in for Firebase Remote Config (a config server, not served here): the members that the
 * game calls. Defaults come from an XML resource of <entry><key/><value/></entry> items. There is
 * no config server behind it: a fetch fails when the device has no network, and otherwise brings
 * no values, so activating it changes nothing (the task answers false) and getAll() gives the
 * defaults.
 */
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;

    private final Context mContext;

    private final Map<String, String> mDefaults = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        mContext = context;
    }

    /**
     * One instance for the application. Firebase takes the application's context at start-up; the
     * stand-in asks the process for it.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to read the config from", e);
        }
        if (sInstance == null || sInstance.mContext != app)
            sInstance = new FirebaseRemoteConfig(app);
        return sInstance;
    }

    /** With no server, the fetch interval changes nothing here. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        XmlResourceParser parser = mContext.getResources().getXml(resourceId);
        try {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    mDefaults.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        } finally {
            parser.close();
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected())
            return Tasks.forException(new IOException("The fetch failed: no network"));
        // The fetch brings no values: nothing new is activated.
        return Tasks.forResult(false);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (final Map.Entry<String, String> entry : mDefaults.entrySet()) {
            all.put(entry.getKey(), new FirebaseRemoteConfigValue() {
                @Override
                public String asString() {
                    return entry.getValue();
                }
            });
        }
        return all;
    }
}
