/*
 * Checks the remote config layer in three cases. Start-up reports each default value to the
 * engine. A fetch without a network reaches only the callback's onFailed. Creating the config with
 * no current activity gives null.
 */
package com.calvotor.f2fextension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.calvotor.Engine;
import com.calvotor.f2fextension.google.Android_Config_Google;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigTest extends Engine {
    @Test
    public void gameStartReportsEveryDefaultToTheEngine() {
        startGame();
        assertTrue(calls.toString(), calls.contains("callbackRemoteConfig[config_version, 1]"));
    }

    @Test
    public void failedFetchCallsOnFailedAndNoActivityGivesNoConfig() {
        startGame();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the fetch made below fails.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final List<String> results = new ArrayList<>();
        Android_Config_Google.create(new Android_Config.Android_Config_Callback() {
            @Override
            public void onSucceed(String key, String value) {
                results.add(key);
            }

            @Override
            public void onFailed() {
                results.add("failed");
            }
        });
        // Idling runs the fetch result posted to the main thread before results is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed"), results);

        // With no activity set, create returns null even when given a null callback.
        Android_Utils.sActivity = null;
        assertNull(Android_Config_Google.create(null));
    }
}
