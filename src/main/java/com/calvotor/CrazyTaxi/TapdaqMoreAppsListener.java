/*
 * Logs each More Apps lifecycle event from the Tapdaq SDK through TLog.debug and takes no other
 * action. The events run from loading or failing to load, through display, to closing.
 */
package com.calvotor.CrazyTaxi;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.moreapps.TMMoreAppsListener;

public class TapdaqMoreAppsListener extends TMMoreAppsListener {

    @Override
    public void didLoad() {
        TLog.debug("TMMoreAppsListener didLoad");
    }

    @Override
    public void didFailToLoad(TMAdError error) {
        // The error's message is appended so the log line shows why loading failed.
        TLog.debug("TMMoreAppsListener didFailToLoad: " + error.getErrorMessage());
    }

    @Override
    public void willDisplay() {
        TLog.debug("TMMoreAppsListener willDisplay");
    }

    @Override
    public void didDisplay() {
        TLog.debug("TMMoreAppsListener didDisplay");
    }

    @Override
    public void didClose() {
        TLog.debug("TMMoreAppsListener didClose");
    }
}
