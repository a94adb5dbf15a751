/*
 * Opens the world map from the menu with a tap at (700, 200) and checks its pages, locks and
 * stars, page scrolling, level loading, back navigation and the reset overlay. Progress is seeded
 * first in the "levels" prefs as points0, a list of semicolon-separated entries, because the map
 * reads it as it is built. Two helpers read the scene graph rather than pixels: button finds a
 * level's button from its page, row and column, and shown names what sits at one spot of
 * levelsLayer. Later steps rely on the prefs and GameState that earlier steps leave.
 */
package com.dorlalor.world.adventure.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.level.LevelMenuScene;
import com.dorlalor.world.adventure.manager.GameState;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldMapSceneTest
{
    /**
     * Level = page * 20 + row * 5 + col + 1, so page 0, row 2, column 1 is level 12 and page 1,
     * row 0, column 0 is level 21; gives null when no LevelButton matches.
     */
    private static WorldMapScene.LevelButton button(final WorldMapScene map, final int level) {
        for (int i = 0; i < map.levelsLayer.M(); i++) {
            if (map.levelsLayer.getChildByIndex(i) instanceof WorldMapScene.LevelButton) {
                final WorldMapScene.LevelButton b = (WorldMapScene.LevelButton) map.levelsLayer.getChildByIndex(i);
                if (b.page * 20 + b.col + 1 + b.row * 5 == level) {
                    return b;
                }
            }
        }
        return null;
    }

    /** What the map shows at (x, y) of its levels layer: texts by their words, sprites by their frame. */
    private static List<String> shown(final WorldMapScene map, final float x, final float y) {
        final List<String> found = new ArrayList<String>();
        for (int i = 0; i < map.levelsLayer.M(); i++) {
            final org.andengine.c.a_2 e = map.levelsLayer.getChildByIndex(i);
            // An entity counts when z() is within 1 of x and A() is within 6 of y, so items a few
            // units apart at one spot, such as a button and its number, are listed together in
            // child order.
            if (Math.abs(e.z() - x) < 1 && Math.abs(e.A() - y) < 6) {
                // The checks compare exact classes, so a subclass of f or e is reported as
                // "button", not as "star" or "exit".
                found.add(e instanceof org.andengine.c.f.b_2 ? ((org.andengine.c.f.b_2) e).getText().toString()
                        : e.getClass() == org.andengine.c.e.f.class ? "star" + ((org.andengine.c.e.f) e).aM
                        : e.getClass() == org.andengine.c.e.e.class ? "exit" : "button");
            }
        }
        return found;
    }

    @Test
    public void mapShowsPagesLocksAndStarsAndOpensOnTheChosenOrNextPage() {
        final GameRun run = GameRun.start();
        // Ten entries mark levels 1 to 10; the second numbers 1, 2 and 3 of the first three
        // entries show below as star0, star1 and star2.
        run.prefs("levels").edit().putString("points0", "9,1;9,2;9,3;9,1;9,1;9,1;9,1;9,1;9,1;9,2").commit();
        run.tap(700, 200);
        final WorldMapScene map = (WorldMapScene) run.scene();
        assertSame(map, GameState.getInstance().worldMapScene);
        assertTrue(Games.Achievements.unlocked.contains("achievement_world_1_unlocked"));
        assertEquals(0, map.currentPage);
        // Page labels sit 1200 apart, at 385 and 1585; nothing at 2785 means only two pages are
        // built.
        assertEquals("[1 - 20]", shown(map, 385, 640).toString());
        assertEquals("[21 - 40]", shown(map, 1585, 640).toString());
        assertEquals("[]", shown(map, 2785, 640).toString());
        // Slots step 150 across and 150 down from (300, 620): level 10, in row 1 and column 4, is
        // at (900, 470), and level 11 starts row 2 at (300, 320).
        assertEquals("[button, 1]", shown(map, 300, 620).toString());
        assertEquals("[star0]", shown(map, 300, 570).toString());
        assertEquals("[star1]", shown(map, 450, 570).toString());
        assertEquals("[star2]", shown(map, 600, 570).toString());
        assertEquals("[button, exit]", shown(map, 900, 470).toString());
        assertEquals("[star1]", shown(map, 900, 420).toString());
        assertEquals("[button, 11]", shown(map, 300, 320).toString());
        // Level 12 lists only a button and has aM 2, like level 21 on page 2, and a tap on it
        // leaves the map showing.
        assertEquals("[button]", shown(map, 450, 320).toString());
        assertEquals(2, button(map, 12).aM);
        assertEquals(2, button(map, 21).aM);
        run.tap(450, 320);
        assertSame(map, run.scene());

        // twenty levels done and world 2 unlocked: the map opens on page 2
        final StringBuilder full = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            full.append("9,3;");
        }
        run.prefs("levels").edit().putString("points0", full.toString()).putBoolean("world_unlocked1", true).commit();
        run.back();
        run.tap(700, 200);
        final WorldMapScene second = (WorldMapScene) run.scene();
        assertEquals(1, second.currentPage);
        // Page 1 moves levelsLayer from 0 to -1200 and background from 2475 to 1225, which is 1250
        // less.
        assertEquals(-1200, second.levelsLayer.z(), 0);
        assertEquals(1225, second.background.z(), 0);
        assertEquals(0, button(second, 21).aM);

        // a chosen page wins, once
        GameState.getInstance().selectedPage = 0;
        run.back();
        run.tap(700, 200);
        assertEquals(0, ((WorldMapScene) run.scene()).currentPage);
        // The chosen page is used only once: opening the map resets selectedPage to -1, so later
        // opens follow progress again.
        assertEquals(-1, GameState.getInstance().selectedPage);
    }

    @Test
    public void pageButtonsScrollAndPickingALevelLoadsIt() {
        final GameRun run = GameRun.start();
        run.prefs("in_app_billing_prefs").edit().putBoolean("world_unlocked1", true).commit();
        run.tap(700, 200);
        final WorldMapScene map = (WorldMapScene) run.scene();
        // The right page button switches currentPage at once but disables scrolling until the move
        // ends, which 1.1 s of play covers.
        run.tap(1120, 370);
        assertEquals(1, map.currentPage);
        assertFalse(map.scrollEnabled);
        run.play(1.1);
        assertTrue(map.scrollEnabled);
        assertEquals(-1200, map.levelsLayer.z(), 0);
        assertEquals(1225, map.background.z(), 0);
        run.tap(80, 370);
        run.play(1.1);
        assertEquals(0, map.currentPage);
        assertEquals(0, map.levelsLayer.z(), 0);
        assertEquals(2475, map.background.z(), 0);
        run.tap(1120, 370);
        run.play(1.1);
        run.tap(1080, 120);
        assertEquals(1225, ((StoreScene) map.getChildScene()).getChildByIndex(0).z(), 0);
        run.tap(600, 160);

        // The first slot on page 1 is level 21; choosing it disposes the map and shows a
        // LoadingScene, which gives way to the LevelScene after 0.2 s.
        run.tap(300, 620);
        assertFalse(GameState.getInstance().menuMusic.k());
        assertEquals(21, GameState.getInstance().chosenLevel);
        assertTrue(map.isDisposed());
        final LoadingScene loading = (LoadingScene) run.scene();
        assertEquals(1225, loading.background.z(), 0);
        assertEquals("Loading", ((org.andengine.c.f.b_2) loading.getChildByIndex(1)).getText().toString());
        run.play(0.2);
        assertTrue(run.scene() instanceof LevelScene);
        assertEquals(21, ((LevelScene) run.scene()).levelIndex);
    }

    @Test
    public void backButtonAndBackKeyReleaseTheGameTexturesForTheMenu() {
        final GameRun run = GameRun.start();
        run.tap(700, 200);
        final WorldMapScene map = (WorldMapScene) run.scene();
        // The back button at (120, 120) returns to the menu, unloads releaseSheet and clears
        // worldMapScene.
        run.tap(120, 120);
        assertTrue(run.scene() instanceof MainMenuScene);
        assertFalse(GameState.getInstance().releaseSheet.isLoaded());
        assertNull(GameState.getInstance().worldMapScene);
        assertTrue(map.isDisposed());

        run.tap(700, 200);
        assertTrue(GameState.getInstance().releaseSheet.isLoaded());
        run.back();
        assertTrue(run.scene() instanceof MainMenuScene);
        assertFalse(GameState.getInstance().releaseSheet.isLoaded());
    }

    @Test
    public void resetOverlayClearsTheProgressAndReopensTheMapOrCloses() {
        final GameRun run = GameRun.start();
        run.prefs("levels").edit().putString("points0", "9,3;").commit();
        run.tap(700, 200);
        final WorldMapScene map = (WorldMapScene) run.scene();
        // The overlay is the map's last child, and its children 1 and 2 serve as the reset and
        // close buttons; turning local (64, 64) into scene coordinates gives a tap point wherever
        // the overlay sits.
        final LevelMenuScene overlay = (LevelMenuScene) map.getChildByIndex(map.M() - 1);
        float[] at = overlay.getChildByIndex(1).convertLocalToScene(64, 64);
        run.tap(at[0], at[1]);
        // Reset empties the whole "levels" file, not only points0, and replaces the map with a new
        // one.
        assertTrue(run.prefs("levels").getAll().isEmpty());
        assertTrue(map.isDisposed());
        final WorldMapScene again = (WorldMapScene) run.scene();
        assertNotSame(map, again);
        assertEquals(2, button(again, 2).aM);

        final LevelMenuScene shown = (LevelMenuScene) again.getChildByIndex(again.M() - 1);
        assertEquals(GameState.getInstance().screenHeight / 2, shown.getChildByIndex(0).A(), 0);
        final float[] reset = shown.getChildByIndex(1).convertLocalToScene(64, 64);
        at = shown.getChildByIndex(2).convertLocalToScene(64, 64);
        run.tap(at[0], at[1]);
        assertNull(shown.getParent());
        assertSame(again, run.scene());
        // the closed overlay's reset button no longer takes a tap
        run.prefs("levels").edit().putString("points0", "9,3;").commit();
        // The prefs are seeded again so that a working reset would visibly clear them; "9,3;"
        // surviving shows that the tap did nothing.
        run.tap(reset[0], reset[1]);
        assertEquals("9,3;", run.prefs("levels").getString("points0", null));
        assertSame(again, run.scene());
    }
}
