/*
 * Stand-in for the Unity Ads SDK (see UnityAds): metadata such as consent flags. Each commit
 * stores the keys set since the last one in the SDK's preferences on the device.
 */
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    public static final String PREFERENCES = "unityads-metadata";

    private final Context mContext;
    private final Map<String, Object> mValues = new HashMap<>();

    public MetaData(Context context) {
        mContext = context;
    }

    public void set(String key, Object value) {
        mValues.put(key, value);
    }

    public void commit() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> entry : mValues.entrySet())
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        editor.apply();
        mValues.clear();
    }
}
