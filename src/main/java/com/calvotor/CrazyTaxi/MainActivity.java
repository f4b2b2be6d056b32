/*
 * Passes launch straight on: it records GL2JNIActivity as the game activity in Android_F2F, starts
 * the intro video activity, and finishes, so back from the intro never returns here.
 */
package com.calvotor.CrazyTaxi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calvotor.f2fextension.Android_F2F;
import com.calvotor.f2fextension.Android_IntroVideo;

public class MainActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Android_F2F.gameActivityClass=GL2JNIActivity.class;
        Intent intent = new Intent(this, Android_IntroVideo.class);
        startActivity(intent);

        finish();
    }
}
