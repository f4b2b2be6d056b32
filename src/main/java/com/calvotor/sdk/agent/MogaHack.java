package com.calvotor.sdk.agent;

import android.content.Context;

import com.bda.controller.Controller;

/**
 * Gets the Moga controller ready to send its events to the game.
 */
public class MogaHack {
    public static void init(Controller controller, Context context) {
        controller.init();
    }
}
