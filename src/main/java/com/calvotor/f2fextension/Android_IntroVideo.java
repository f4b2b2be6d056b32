/*
 * Plays the packaged intro clip full screen and then replaces itself with the game activity.
 * Completion and playback errors both lead to that same hand-off.
 */
package com.calvotor.f2fextension;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the intro video, then opens the game. A clip that cannot play goes straight on to the
 * game.
 */
public class Android_IntroVideo extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VideoView video = new VideoView(this);
        setContentView(video);
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startGame();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                startGame();
                // Returning true marks the error as handled, so the completion listener does not
                // fire as well and start the game a second time.
                return true;
            }
        });
        // The clip is read from the app's raw resources through an android.resource URI.
        video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sega_720));
        video.start();
    }

    private void startGame() {
        // Android_F2F.gameActivityClass must already be set when the intro ends.
        startActivity(new Intent(this, Android_F2F.gameActivityClass));
        // Finishing removes the intro from the back stack, so pressing back in the game does not
        // return to it.
        finish();
    }
}
