/*
 * Tests ParallaxBackground in two settings: inside a running level, where its offset follows the
 * camera, and on its own, where it scrolls by speed and elapsed time.
 */
package com.dorlalor.world.adventure.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.level2.LevelScene;
import com.dorlalor.world.adventure.manager.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParallaxBackgroundTest
{
    @Test
    public void theLevelsBackgroundScrollsAFifthOfTheCamerasMove() {
        final GameRun run = GameRun.start();
        final LevelScene level = run.level(9);
        final org.andengine.b.a.a_2 camera = GameState.getInstance().camera;
        assertSame(level.parallax, level.getChildByIndex(0));
        assertEquals(0, level.parallax.cameraOffset, 0);
        // hold the right control until the camera has moved (level 9's ground is flat, its enemies above or ahead)
        run.press(GameRun.RIGHT);
        // Times out and fails after 3 s if the camera never passes 700.
        run.playUntil(3, () -> camera.m() > 700);
        run.release(GameRun.RIGHT);
        // The expected offset is a fifth of the camera's travel from 600, negated; with m() at 710
        // it is -22.
        assertEquals(-(camera.m() - 600) * 0.2f, level.parallax.cameraOffset, 0.01);
    }

    /** Built without a camera, it follows none and scrolls by its speed alone. */
    @Test
    public void withoutACameraItScrollsByItsSpeed() {
        final ParallaxBackground background = new ParallaxBackground();
        background.scrollSpeed = 10;
        background.runFrame(0.5f);
        // runFrame(0.5f) at speed 10 gives 10 × 0.5 = 5.
        assertEquals(5, background.scrollOffset, 0);
    }
}
