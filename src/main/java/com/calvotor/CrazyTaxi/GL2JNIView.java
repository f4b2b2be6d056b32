/*
 * Runs the native engine inside an OpenGL ES 2 surface and forwards input and lifecycle events to
 * GL2JNILib. The constructor picks the ES 2 context before installing the renderer, because
 * GLSurfaceView only accepts that setting before setRenderer. The renderer then initialises the
 * engine on every surface size change and steps it once per frame until isExit is set. Each touch
 * is packed into parallel arrays of pointer ids and coordinates and handed over in one call,
 * unless the static switch has turned touch off for every view.
 */
package com.calvotor.CrazyTaxi;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's OpenGL ES 2 view: the engine draws each frame, and gets each touch, each pause and
 * resume, and each change of the window's focus.
 */
public class GL2JNIView extends GLSurfaceView {
    /** Set when the game exits: no frame is drawn after it. */
    public static boolean isExit = false;
    /**
     * Static, so disableTouchEvent turns touch off for every instance of this view at once.
     */
    private static boolean sTouchDisabled = false;

    private boolean mOnTouch = false;

    public GL2JNIView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new Renderer());
    }

    public static void disableTouchEvent() {
        sTouchDisabled = true;
    }

    public static void enableTouchEvent() {
        sTouchDisabled = false;
    }

    /**
     * True while a finger is down.
     */
    public boolean isOnTouch() {
        return mOnTouch;
    }

    @Override
    public void onPause() {
        // The superclass call pauses the GL thread before the engine is told, so no frame is
        // stepped while the engine is paused.
        super.onPause();
        GL2JNILib.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GL2JNILib.resume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        GL2JNILib.onFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, and mOnTouch keeps whatever value it had
        // before touch was turned off.
        if (sTouchDisabled)
            return false;

        int action = event.getActionMasked();
        // ACTION_POINTER_UP still counts as touching, because other fingers remain down.
        mOnTouch = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;

        int count = event.getPointerCount();
        int[] pointerIndex = new int[count];
        float[] x = new float[count];
        float[] y = new float[count];
        for (int i = 0; i < count; i++) {
            // Pointer ids stay stable while fingers move, unlike pointer indexes.
            pointerIndex[i] = event.getPointerId(i);
            x[i] = event.getX(i);
            y[i] = event.getY(i);
        }
        // The unmasked action is passed on, so it still carries the pointer index: a second finger
        // going down gives 5 | (1 << 8) = 261.
        GL2JNILib.onTouchEvent(event.getAction(), count, pointerIndex, x, y);
        return true;
    }

    private static class Renderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Runs on the GL thread with the context current, both on first creation and on every
            // resize.
            GL2JNILib.init(width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // The GL thread keeps calling this after exit; only the engine step is skipped.
            if (!isExit)
                GL2JNILib.step();
        }
    }
}
