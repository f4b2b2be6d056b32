/*
 * Robolectric tests of the saved age, the consent check and the age-gate screen, built on Engine,
 * which provides startGame, a text value and a calls log. Judging by the assertions, text is what
 * a gate shows as its title or exit label, and calls records the engine calls that the gate makes.
 * Because preferences start out empty, each launch of the game opens the gate, and several tests
 * drain that started intent first.
 */
package com.calvotor.CrazyTaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvotor.Engine;
import com.calvotor.f2fextension.Android_Age;
import com.calvotor.f2fextension.Android_Utils;
import com.unity3d.ads.metadata.MetaData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AgeGateTest extends Engine {
    /**
     * Clicks the given keys in order, the same way a user would tap them.
     */
    private static void click(GoGameAgeGate gate, int... ids) {
        for (int id : ids)
            gate.findViewById(id).performClick();
    }

    @Test
    public void ageIsSavedOnTheDeviceAndDecidesTheSlots() {
        // Preferences start out empty in each test, so the stored age reads as the default 0.
        startGame();
        assertEquals(0, Android_Age.getAge());
        // 12 is below the threshold of 13, which selects the COPPA slots.
        Android_Age.setAge(12);
        assertFalse(Android_Age.isEnoughAge());
        Android_Age.setAge(13);
        assertTrue(Android_Age.isEnoughAge());
        // Reads the preferences file directly to check the file name and key under which the age
        // is stored.
        assertEquals(13, RuntimeEnvironment.getApplication().getSharedPreferences("Android_Age", Context.MODE_PRIVATE).getInt("age", 0));
    }

    @Test
    public void consentOpensTheGateWithNoAgeAndOtherwiseGoesToTheAds() {
        GL2JNIActivity game = startGame().get();
        Intent gate = shadowOf(game).getNextStartedActivity();
        assertEquals(GoGameAgeGate.class.getName(), gate.getComponent().getClassName());

        Android_Age.setAge(30);
        // With an age saved, no new activity starts, and the ads record consent as the string
        // "true" in their metadata preferences.
        Android_Age.checkConsent();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("true", game.getSharedPreferences(MetaData.PREFERENCES, Context.MODE_PRIVATE).getString("gdpr.consent", null));
    }

    @Test
    public void withNoAdsTheAgeIs99AndNoGateOpens() {
        GL2JNIActivity game = startGame().get();
        // Drains the gate started at launch, so the later null check only sees new starts.
        shadowOf(game).getNextStartedActivity();
        Android_Utils.NO_ADS = true;
        game.showAgeGate("EXIT");
        assertEquals(99, Android_Age.getAge());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void gateTakesAnAgeFrom1To99AndStopsTheGameWhileOpen() {
        // Set before the game starts, so the gate's title uses this text.
        text = "How old are you?";
        GL2JNIActivity game = startGame().get();
        Intent intent = shadowOf(game).getNextStartedActivity();
        ActivityController<GoGameAgeGate> controller = Robolectric.buildActivity(GoGameAgeGate.class, intent).setup();
        GoGameAgeGate gate = controller.get();
        TextView age = gate.findViewById(R.id.tv_input_age);
        assertEquals("How old are you?", ((TextView) gate.findViewById(R.id.tv_editAgeTitle)).getText().toString());
        // On a first open the exit button is hidden.
        assertEquals(View.GONE, gate.findViewById(R.id.btn_exit).getVisibility());

        // Two zeros leave OK disabled.
        click(gate, R.id.btn_0, R.id.btn_0);
        assertFalse(gate.findViewById(R.id.btn_ok).isEnabled());
        // After clearing, the keys 0, 5 and 7 leave "5" in the field and enable OK.
        click(gate, R.id.btn_clear, R.id.btn_0, R.id.btn_5, R.id.btn_7);
        assertEquals("5", age.getText().toString());
        assertTrue(gate.findViewById(R.id.btn_ok).isEnabled());
        // Back does not close the gate while it is open.
        gate.onBackPressed();
        assertFalse(gate.isFinishing());
        click(gate, R.id.btn_ok);
        assertEquals(5, Android_Age.getAge());
        assertTrue(gate.isFinishing());
        controller.destroy();
        // Opening the gate deactivates the engine and closing it reactivates it; both calls pass
        // 1.
        assertEquals(Arrays.asList("activeGame[false, 1]", "activeGame[true, 1]"), calls.subList(calls.size() - 2, calls.size()));

        game.showAgeGate("");
        // On a second open, the field already holds the saved age.
        GoGameAgeGate again = Robolectric.buildActivity(GoGameAgeGate.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals("5", ((TextView) again.findViewById(R.id.tv_input_age)).getText().toString());
        Button exit = again.findViewById(R.id.btn_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertEquals("EXIT", exit.getText().toString());
        assertFalse(again.findViewById(R.id.btn_ok).isEnabled());
        // Exit finishes the gate without needing an age.
        exit.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachKeyPlaysTheClickAndReleasesItsPlayer() {
        startGame();
        GoGameAgeGate gate = Robolectric.buildActivity(GoGameAgeGate.class).setup().get();
        // Registers a 100 ms clip, so the shadow player can prepare and start the click sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + gate.getPackageName() + "/" + R.raw.sfx_button_click),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        click(gate, R.id.btn_1);
        assertTrue(players.get(0).isPlaying());
        // Moving the clock 100 ms forward plays the clip to its end, after which the player has
        // been released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void exitLabelComesFromTheExtraOrTheEngine() {
        startGame();
        Intent gate = new Intent(RuntimeEnvironment.getApplication(), GoGameAgeGate.class);
        // Set after the game starts but before this gate is built, which shows the label is read
        // when the gate is created.
        text = "QUIT";
        GoGameAgeGate noExtra = Robolectric.buildActivity(GoGameAgeGate.class, gate).setup().get();
        assertEquals("QUIT", ((Button) noExtra.findViewById(R.id.btn_exit)).getText().toString());
        // An extra passed with the intent takes priority over the engine's text.
        GoGameAgeGate extra = Robolectric.buildActivity(GoGameAgeGate.class, gate.putExtra("btn_exit_text", "Leave")).setup().get();
        assertEquals("Leave", ((Button) extra.findViewById(R.id.btn_exit)).getText().toString());
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletsGetTheTabletLayout() {
        startGame();
        GoGameAgeGate gate = Robolectric.buildActivity(GoGameAgeGate.class).setup().get();
        // With the large qualifier the device counts as a tablet, so the keys use the tablet
        // layout's 32sp text, scaled by the density.
        float density = gate.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(32 * density, ((Button) gate.findViewById(R.id.btn_0)).getTextSize(), 0.01);
    }
}
