/*
 * Stand-in for the Moga controller SDK (a device and its service, not rebuilt here): the members
 * that the game calls. It keeps the listener that the device's events go to; with no device, no
 * event arrives of itself.
 */
package com.bda.controller;

import android.content.Context;
import android.os.Handler;

public final class Controller {
    private boolean mIsBound;
    private ControllerListener mListener;

    public static Controller getInstance(Context context) {
        return new Controller();
    }

    /** Makes the controller ready: with a device it would bind the controller's service here. */
    public boolean init() {
        mIsBound = true;
        return true;
    }

    public void setListener(ControllerListener listener, Handler handler) {
        mListener = listener;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void exit() {
        mListener = null;
        mIsBound = false;
    }
}
