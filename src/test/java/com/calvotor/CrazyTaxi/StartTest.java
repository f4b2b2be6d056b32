/*
 * Walks the launch path from MainActivity through the intro video to the game activity. It checks
 * that each screen starts the next one and finishes itself, and that the game ends up with its GL
 * view attached and shown.
 */
package com.calvotor.CrazyTaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.calvotor.f2fextension.Android_IntroVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start path: MainActivity, the intro video, then the game. Prints each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsTheGameAfterTheIntro() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        // MainActivity starts the intro at once and finishes itself.
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(Android_IntroVideo.class.getName(), intro.getComponent().getClassName());
        assertTrue(main.isFinishing());

        Android_IntroVideo video = Robolectric.buildActivity(Android_IntroVideo.class, intro).setup().get();
        System.out.println("Screen: " + video.getClass().getSimpleName());
        // The intro's VideoView is the first child of the content frame, and its completion
        // listener is called directly, with no player passed, as if playback had ended.
        VideoView clip = (VideoView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(clip).getOnCompletionListener().onCompletion(null);
        Intent game = shadowOf(video).getNextStartedActivity();
        assertEquals(GL2JNIActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(video.isFinishing());

        // The game is built from the intent the intro sent and set up through to resumed.
        ActivityController<GL2JNIActivity> controller = Robolectric.buildActivity(GL2JNIActivity.class, game).setup();
        GL2JNIActivity activity = controller.get();
        // The printed lifecycle state shows how far the game got.
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (resumed: " + controller.get().getLifecycle().getCurrentState() + ")");
        assertNotNull(activity.mGLView.getParent());
        assertTrue(activity.mGLView.isShown());
    }
}
