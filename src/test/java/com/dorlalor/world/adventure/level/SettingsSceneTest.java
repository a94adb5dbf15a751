/*
 * Opens the settings screen from the main menu and drags each volume slider with raw scene
 * touches. It checks the audio managers' master volumes along the way, and checks that the saved
 * preference changes only when the finger lifts.
 */
package com.dorlalor.world.adventure.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;

import com.dorlalor.world.adventure.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsSceneTest
{
    @Test
    public void slidersSetTheVolumesWithinTheirTracksAndSaveOnRelease() {
        final GameRun run = GameRun.start();
        // Kept so the test can check that leaving the settings returns to this same menu instance.
        final org.andengine.c.c.e menu = run.scene().getChildScene();
        run.tap(1100, 200);
        final SettingsScene settings = (SettingsScene) run.scene().getChildScene();
        final org.andengine.a.BaseAudioManager effects = run.activity.getEngine().c();
        final org.andengine.a.BaseAudioManager music = run.activity.getEngine().d();

        // effects knob at the right end (1.0), dragged to the middle: the knob trails the finger by 300
        run.touch(MotionEvent.ACTION_DOWN, 800, 700);
        run.touch(MotionEvent.ACTION_MOVE, 900, 700);
        assertEquals(0.5f, effects.getMasterVolume(), 0.001f);
        // With the knob 300 behind the finger, x 20 puts it at -280, and the volume is expected to
        // stop at 0 rather than go below.
        run.touch(MotionEvent.ACTION_MOVE, 20, 700);
        assertEquals(0f, effects.getMasterVolume(), 0.001f);
        // Still the old 1 while the finger is down: the drag changes the volume without saving it.
        assertEquals(1f, run.prefs("sound").getFloat("sound_effects", -1), 0);
        run.touch(MotionEvent.ACTION_UP, 20, 700);
        assertEquals(0f, run.prefs("sound").getFloat("sound_effects", -1), 0.001f);

        // music knob at 0.2, dragged past the right end
        run.touch(MotionEvent.ACTION_DOWN, 480, 535);
        run.touch(MotionEvent.ACTION_MOVE, 1190, 535);
        assertEquals(1f, music.getMasterVolume(), 0.001f);
        assertEquals(0f, effects.getMasterVolume(), 0.001f);
        run.touch(MotionEvent.ACTION_UP, 1190, 535);
        assertEquals(1f, run.prefs("sound").getFloat("sound_music", -1), 0.001f);

        run.tap(600, 330);
        assertSame(menu, run.scene().getChildScene());
    }
}
