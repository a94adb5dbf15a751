/*
 * Helpers for the level tests: tap presses a button given in an entity's own coordinates after
 * checking that the point is inside the camera's view, and mapPage reads the page the world map is
 * showing.
 */
package com.dorlalor.world.adventure.level2;

import static org.junit.Assert.assertTrue;

import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.manager.GameState;

/** Taps the buttons of the screens shown over a level, and reads the world map's page. */
final class Levels
{
    private Levels() {
    }

    /**
     * Taps the point (x, y) of the entity's own space, where the screen's code placed a button;
     * the point must be on screen, where a person can touch it.
     */
    static void tap(final GameRun run, final org.andengine.c.a_2 entity, final float x, final float y) {
        // The point is converted to scene coordinates, and its offsets from camera.m() and
        // camera.n() are checked against half of camera.i() and camera.j() before the tap is sent.
        final float[] at = entity.convertLocalToScene(x, y);
        final org.andengine.b.a.a_2 camera = GameState.getInstance().camera;
        assertTrue("off screen", Math.abs(at[0] - camera.m()) < camera.i() / 2 && Math.abs(at[1] - camera.n()) < camera.j() / 2);
        run.tap(at[0], at[1]);
    }

    /** The page the world map shows now. */
    static int mapPage(final GameRun run) {
        // The cast fails unless the current scene is the world map.
        return ((WorldMapScene) run.scene()).currentPage;
    }
}
