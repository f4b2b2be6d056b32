/*
 * Stand-in for the Moga controller SDK (see Controller): the stick's position.
 */
package com.bda.controller;

public final class MotionEvent {
    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;

    private final float[] mAxes;

    public MotionEvent(float x, float y) {
        mAxes = new float[] { x, y };
    }

    public float getAxisValue(int axis) {
        return mAxes[axis];
    }
}
