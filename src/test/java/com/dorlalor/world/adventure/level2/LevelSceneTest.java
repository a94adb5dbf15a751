/*
 * Drives the game through GameRun under Robolectric and checks a level scene from its first frame
 * to its end: the built map, the countdown, the controls, the ground contacts, pipes, lives, speed
 * and camera bounds, power changes, and every shipped map. Each test starts a fresh run, reaches a
 * level either by tapping through the menus (pickLevelOne) or with run.level(n), then advances
 * simulated time with play or playUntil and reads fields of the scene and of the shared GameState
 * singleton. Input goes through press, release and tap, so order matters: a control pressed before
 * play keeps acting until it is released. The helpers bodyFixture and top read the player's Box2D
 * fixture shapes for the power tests.
 */
package com.dorlalor.world.adventure.level2;

import static com.dorlalor.world.adventure.GameRun.DOWN;
import static com.dorlalor.world.adventure.GameRun.JUMP;
import static com.dorlalor.world.adventure.GameRun.LEFT;
import static com.dorlalor.world.adventure.GameRun.PAUSE;
import static com.dorlalor.world.adventure.GameRun.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.manager.LevelLoader;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.andengine.d.b.TMXLoader;
import org.andengine.d.b.TMXObjectGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies the Android classes the activity, preferences and dialogs need,
 * so the whole game runs on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelSceneTest
{
    /** START on the main menu, then level 1 on the world map, as a person picks it. */
    private static LevelScene pickLevelOne(final GameRun run) {
        // The first tap lands on the main menu's start button and the second on level 1 of the
        // world map. The play calls between them give each scene time to load, and the final cast
        // throws ClassCastException if the level has not yet replaced the map.
        run.tap(700, 200);
        run.play(1);
        run.tap(300, 620);
        run.play(0.5);
        return (LevelScene) run.scene();
    }




    @Test
    public void pickingLevelOneBuildsItsMap() {
        final LevelScene level = pickLevelOne(GameRun.start());
        final org.andengine.b.a.a_2 camera = GameState.getInstance().camera;
        assertEquals(1, level.levelIndex);
        // the player on the map's start object, the ground with its gap, the camera kept to the level
        assertEquals(160, level.player.z(), 0.1);
        assertEquals(96, level.player.A(), 0.1);
        // Cell [20][21] filled and [20][22] empty mark where the gap begins, and [19][0] being
        // empty shows that nothing sits above the ground at the left edge.
        assertEquals(16, ((org.andengine.c.a_2) level.tileGrid[21][0]).A(), 0);
        assertNotNull(level.tileGrid[20][21]);
        assertNull(level.tileGrid[20][22]);
        assertNull(level.tileGrid[19][0]);
        assertEquals(0, camera.b(), 0);
        assertEquals(1664, camera.c(), 0);
        assertEquals(704, camera.d(), 0);
        // The HUD's first child is the score text, which reads zero when a level is entered.
        assertEquals("Score 0", ((org.andengine.c.f.b_2) camera.getHUD().getChildByIndex(0)).getText().toString());
    }

    @Test
    public void countdownShowsThreeTwoOneThenStartsTheLevel() {
        final GameRun run = GameRun.start();
        final LevelScene level = pickLevelOne(run);
        final ScoreBoard board = GameState.getInstance().countdownScene;
        final org.andengine.b.a.a_2 camera = GameState.getInstance().camera;
        // The countdown board is the level's child scene from the moment the level appears, before
        // any time is played.
        assertSame(board, level.getChildScene());
        assertEquals("Ready 3", board.countdownText.getText().toString());
        // camera.o reads -1000 while the countdown runs and 0 once play starts; the pause test
        // expects -1000 again, so this value follows whether the level is running.
        assertEquals(-1000, camera.o.A(), 0);
        // the back key waits for the level to start
        run.back();
        assertSame(board, level.getChildScene());
        // Each second played steps the countdown down by one.
        run.play(1);
        assertEquals("Ready 2", board.countdownText.getText().toString());
        run.play(1);
        assertEquals("Ready 1", board.countdownText.getText().toString());
        // the level waits, frozen, until the panels have slid away
        assertEquals(96, level.player.A(), 0);
        assertFalse(level.started);
        assertFalse(GameState.getInstance().levelMusic.k());
        // 2.2 seconds covers the last count plus the time the panels need to slide away; only
        // after that do started, the music and the physics all switch on together.
        run.play(2.2);
        assertNull(level.getChildScene());
        assertTrue(level.started);
        assertTrue(GameState.getInstance().levelMusic.k());
        assertEquals(0, camera.o.A(), 0);
        // A() dropping below its start value shows that the physics world has begun stepping the
        // player.
        assertTrue(level.player.A() < 96);
    }

    @Test
    public void controlsMoveTheJumpingPlayerAndPause() {
        final GameRun run = GameRun.start();
        // run.level jumps straight into the level rather than tapping through the menus as
        // pickLevelOne does.
        final LevelScene level = run.level(1);
        final float x = level.player.z();
        final float y = level.player.A();
        run.press(RIGHT);
        run.play(0.5);
        // Holding RIGHT sets a velocity of 11; at the 32-to-1 scale this test uses elsewhere, half
        // a second gives about 11 × 0.5 × 32 = 176 in z(), hence the bound of more than 150.
        assertEquals(11, level.player.body.getLinearVelocity().x, 0.01);
        assertTrue(level.player.z() > x + 150);
        run.release(RIGHT);
        // Releasing the control zeroes the horizontal velocity at once, with no frame played in
        // between.
        assertEquals(0, level.player.body.getLinearVelocity().x, 0);
        run.press(LEFT);
        run.play(0.2);
        assertEquals(-11, level.player.body.getLinearVelocity().x, 0.01);
        run.release(LEFT);
        // the foot leaves the ground and lands again
        assertEquals(1, level.player.groundContacts);
        // Press and release alone, with nothing played between them, already clear the ground
        // contact and raise A() by more than 20.
        run.press(JUMP);
        run.release(JUMP);
        assertEquals(0, level.player.groundContacts);
        assertTrue(level.player.A() > y + 20);
        // One second is enough for the jump to land, bringing A() back to within half a unit of
        // where it began.
        run.play(1);
        assertEquals(1, level.player.groundContacts);
        assertEquals(y, level.player.A(), 0.5);
        // Pausing silences the level music and sets camera.o back to the countdown's -1000.
        run.press(PAUSE);
        run.release(PAUSE);
        assertTrue(level.getChildScene() instanceof PauseScene);
        assertFalse(GameState.getInstance().levelMusic.k());
        assertEquals(-1000, GameState.getInstance().camera.o.A(), 0);
    }

    @Test
    public void typeChangesUnderAStandingPlayerLeaveItAirborneWhenItJumps() {
        final GameRun run = GameRun.start();
        final LevelScene level = run.level(1);
        // the player's body changes type (a pipe, a transformation), then the ground's under it
        level.player.body.setType(BodyDef.BodyType.KinematicBody);
        level.player.body.setType(BodyDef.BodyType.DynamicBody);
        run.play(0.1);
        final Array<Body> bodies = new Array<Body>();
        level.physicsWorld.getWorld().getBodies(bodies);
        for (final Body body : bodies) {
            // Finds the ground body whose first fixture holds the point beneath the player,
            // dividing z() by 32 to reach world units, and switches that body's type the same way.
            if ("ground".equals(body.getUserData()) && body.getFixtureList().get(0).testPoint(level.player.z() / 32, 1.9f)) {
                body.setType(BodyDef.BodyType.KinematicBody);
                body.setType(BodyDef.BodyType.StaticBody);
            }
        }
        run.play(0.1);
        // After both kinds of type change, the player must still count exactly one ground contact.
        assertEquals(1, level.player.groundContacts);
        run.press(JUMP);
        run.release(JUMP);
        run.play(0.2);
        // Jumping must still clear the count to 0, which would fail if a contact had been counted
        // twice, and the landing must bring it back to 1.
        assertEquals(0, level.player.groundContacts);
        run.play(1);
        assertEquals(1, level.player.groundContacts);
    }

    @Test
    public void playingLevelOneToTheDoorShowsItsResults() {
        final GameRun run = GameRun.start();
        final LevelScene level = pickLevelOne(run);
        // Four seconds wait out the countdown before the run begins.
        run.play(4);
        run.press(RIGHT);
        // playUntil plays for at most the given seconds, stopping once the condition holds, so the
        // jump is pressed right at the gap's edge.
        run.playUntil(2, () -> level.player.z() > 640);
        // over the gap
        run.press(JUMP);
        run.release(JUMP);
        // The player is locked on reaching the door, which ends the run to the right; its z() is
        // then checked within one tile of 1312.
        run.playUntil(5, () -> level.player.locked);
        run.release(RIGHT);
        assertEquals(1312, level.player.z(), 64);
        // Four more seconds let the results screen build and appear.
        run.play(4);
        assertTrue(level.levelFinished);
        assertSame(level, level.bonusScreen.getParent());
        boolean complete = false;
        // Searches the bonus screen's children for a text that reads "Level complete", since its
        // position among them is not fixed here.
        for (int i = 0; i < level.bonusScreen.M(); i++) {
            final Object child = level.bonusScreen.getChildByIndex(i);
            complete |= child instanceof org.andengine.c.f.b_2 && ((org.andengine.c.f.b_2) child).getText().toString().equals("Level complete");
        }
        assertTrue(complete);
        // Finishing the level writes its result into the "levels" preferences under points0.
        assertEquals("0,3;", run.prefs("levels").getString("points0", ""));
        // Once the results are shown, the camera has no HUD left.
        assertNull(GameState.getInstance().camera.getHUD());
    }

    @Test
    public void fallingCostsALifeAndTheLastOneFailsTheLevel() {
        final GameRun run = GameRun.start();
        final LevelScene level = run.level(1);
        final GameState gameState = GameState.getInstance();
        run.press(RIGHT);
        // Running right from the start ends in the gap; playUntil stops at the first lost life.
        run.playUntil(3, () -> level.player.health == 1);
        run.release(RIGHT);
        // back at the start a second later, from above, with the level's music again
        run.play(1.1);
        assertFalse(level.player.respawning);
        // The player reappears at 600, not at the map's start of 160, while the camera's left
        // bound returns to 0.
        assertEquals(600, level.player.z(), 0.5);
        assertEquals(0, gameState.camera.b(), 0);
        assertTrue(gameState.levelMusic.k());
        run.play(1);
        run.press(RIGHT);
        run.playUntil(3, () -> level.player.health == 0);
        // Losing the last life shows nothing at first; 1.1 seconds later the player is dead, the
        // results scene is shown, gameOver is set and the music has stopped.
        assertNull(level.getChildScene());
        run.play(1.1);
        assertTrue(level.player.dead);
        assertTrue(level.getChildScene() instanceof com.dorlalor.world.adventure.common.LevelCompleteScene);
        assertTrue(gameState.gameOver);
        assertFalse(gameState.levelMusic.k());
    }

    @Test
    public void aPipeLeadsIntoASubAreaAndOutAgain() {
        final GameRun run = GameRun.start();
        // Level 7 has a pipe near its start that leads into a sub-area.
        final LevelScene level = run.level(7);
        final GameState gameState = GameState.getInstance();
        run.press(RIGHT);
        run.playUntil(2, () -> level.player.z() > 330);
        run.press(JUMP);
        run.release(JUMP);
        // onto the pipe and down it: the sub-area with its own bounds, background and music (world type 2)
        run.playUntil(3, () -> level.player.locked);
        run.release(RIGHT);
        run.playUntil(3, () -> !level.player.locked);
        run.play(0.1);
        assertTrue(level.backgroundLayer.isVisible());
        assertSame(gameState.musicTrackE, level.currentMusic);
        // The sub-area sits at its own place on the map, so both the player and the camera bounds
        // move far to the right.
        assertEquals(2016, level.player.z(), 0.5);
        assertEquals(1856, gameState.camera.b(), 0);
        assertEquals(3072, gameState.camera.c(), 0);
        // along it into the pipe out, which puts the player on the main area's pipe
        run.press(RIGHT);
        run.playUntil(4, () -> level.player.locked);
        run.release(RIGHT);
        run.playUntil(3, () -> !level.player.locked);
        run.play(0.1);
        assertFalse(level.backgroundLayer.isVisible());
        assertSame(gameState.levelMusic, level.currentMusic);
        assertTrue(gameState.levelMusic.k());
        assertEquals(992, level.player.z(), 0.5);
        // The pipe out puts the player back at 992 on the main area, with the camera bounds, the
        // music and the hidden background all restored.
        assertEquals(156, level.player.A(), 1);
        assertEquals(392, gameState.camera.b(), 0);
        assertEquals(1792, gameState.camera.c(), 0);
    }

    @Test
    public void thePlayersSpeedAndCameraRulesHoldInPlay() {
        final GameRun run = GameRun.start();
        // Level 9 gives enough open ground to test speeds and the trailing camera.
        final LevelScene level = run.level(9);
        final org.andengine.b.a.a_2 camera = GameState.getInstance().camera;
        run.press(RIGHT);
        run.play(0.3);
        assertEquals(level.player.walkSpeed, level.player.body.getLinearVelocity().x, 0.01);
        // Crouching while moving slows the player to 5.
        run.press(DOWN);
        assertTrue(level.player.crouching);
        run.play(0.1);
        assertEquals(5, level.player.body.getLinearVelocity().x, 0.01);
        // A jump made while crouched gives 8 in the air, and letting go of both controls brings it
        // back to walkSpeed.
        run.press(JUMP);
        run.playUntil(0.3, () -> level.player.groundContacts == 0);
        run.play(0.02);
        assertEquals(8, level.player.body.getLinearVelocity().x, 0.01);
        run.release(JUMP);
        run.release(DOWN);
        run.play(0.1);
        assertEquals(level.player.walkSpeed, level.player.body.getLinearVelocity().x, 0.01);
        // past 600 the camera's left bound, and the line body with it, follow 600 behind
        run.playUntil(3, () -> level.player.z() > 800);
        // A tolerance of 10 allows for the frames between the update and the check.
        assertEquals(level.player.z() - 600, camera.b(), 10);
        final Array<Body> bodies = new Array<Body>();
        level.physicsWorld.getWorld().getBodies(bodies);
        // The start value NaN makes the later assertEquals fail if no body carries "line" as its
        // user data.
        float line = Float.NaN;
        for (final Body body : bodies) {
            if ("line".equals(body.getUserData())) {
                line = body.getPosition().x;
            }
        }
        // The line body sits at the camera's left bound in world units, that is divided by 32.
        assertEquals(camera.b() / 32, line, 0.01);
        run.release(RIGHT);
        final float bound = camera.b();
        run.press(LEFT);
        run.play(0.5);
        // The left bound never moves back: walking left for half a second leaves it where it was.
        assertEquals(bound, camera.b(), 0);
    }

    @Test
    public void powerUpDownAndTheHurtBlinkRebuildAndLockThePlayer() {
        final GameRun run = GameRun.start();
        final LevelScene level = run.level(1);
        final GameState gameState = GameState.getInstance();
        // The small player's body fixture has its highest vertex at 0.
        final Fixture small = bodyFixture(level);
        assertEquals(0, top(small), 0.001);
        // powerUp plays its sound, raises powerLevel, locks the player for the change and rebuilds
        // a taller fixture; 1.1 seconds later the lock is released.
        level.player.powerUp(1);
        assertTrue(gameState.powerUpSound.k());
        assertEquals(1, level.player.powerLevel);
        assertTrue(level.player.locked);
        assertTrue(top(bodyFixture(level)) > 0.4f);
        run.play(1.1);
        assertFalse(level.player.locked);
        // The first powerDown returns 1 and restores the short fixture with a sound; a second call
        // returns 0.
        assertEquals(1, level.player.powerDown());
        assertTrue(gameState.splashSound.k());
        assertEquals(0, top(bodyFixture(level)), 0.001);
        assertEquals(0, level.player.powerDown());
        run.play(1.1);
        // The hurt blink locks the player and fades it below 0.2 alpha; after 1.6 seconds it is
        // unlocked and fully opaque again.
        level.player.playHurtEffect();
        run.play(0.1);
        assertTrue(level.player.locked);
        assertTrue(level.player.getAlpha() < 0.2f);
        run.play(1.6);
        assertFalse(level.player.locked);
        assertEquals(1, level.player.getAlpha(), 0.01);
    }

    /**
     * Finds the one fixture marked "playerBody". The assertNull inside fails if a rebuild left a
     * second one behind, and the method returns null when none is found.
     */
    private static Fixture bodyFixture(final LevelScene level) {
        Fixture found = null;
        for (final Fixture fixture : level.player.body.getFixtureList()) {
            if ("playerBody".equals(fixture.getUserData())) {
                assertNull(found);
                found = fixture;
            }
        }
        return found;
    }

    private static float top(final Fixture fixture) {
        final PolygonShape shape = (PolygonShape) fixture.getShape();
        final Vector2 vertex = new Vector2();
        // The search starts at -Float.MAX_VALUE, not Float.MIN_VALUE, which is the smallest
        // positive float and would hide any vertex below 0.
        float top = -Float.MAX_VALUE;
        for (int i = 0; i < shape.getVertexCount(); i++) {
            shape.getVertex(i, vertex);
            top = Math.max(top, vertex.y);
        }
        return top;
    }

    @Test
    public void everyShippedMapBuildsAndTogetherTheyHoldEveryKind() {
        final GameRun run = GameRun.start();
        // The number of maps comes from the show_levels_count string resource.
        final int count = Integer.parseInt(run.activity.getString(R.string.show_levels_count));
        final Set<String> kinds = new HashSet<String>();
        for (int n = 1; n <= count; n++) {
            // Each map is loaded straight through LevelLoader, and 0.3 seconds are played to let
            // the scene replace the previous one.
            LevelLoader.getInstance().loadLevel(run.activity.getEngine(), n);
            run.play(0.3);
            final LevelScene level = (LevelScene) run.scene();
            assertEquals(n, level.levelIndex);
            assertEquals(level.startX, level.player.z(), 0.1);
            // After dispose, the object reached through map.e.get(0).d must report that it is not
            // loaded; the map's objects are still read afterwards.
            level.dispose();
            assertFalse(level.map.e.get(0).d.isLoaded());
            for (final TMXObjectGroup group : level.map.getTMXObjectGroups()) {
                for (final org.andengine.d.b.d object : group.getObjects()) {
                    // Each object adds its type, its type joined with the a and b of each
                    // property, and "question plain" for a question with exactly one property.
                    kinds.add(object.getType());
                    for (final org.andengine.d.b.g property : object.e) {
                        kinds.add(object.getType() + " " + property.a + " " + property.b);
                    }
                    if (object.getType().equals("question") && object.e.size() == 1) {
                        kinds.add("question plain");
                    }
                }
            }
        }
        // Loading map count + 1 must throw IllegalArgumentException, so the resource can never
        // name fewer maps than the assets hold; if the load succeeds, the AssertionError is not
        // caught.
        try {
            new TMXLoader(run.activity.getAssets()).loadFromAsset("level" + (count + 1) + ".tmx");
            throw new AssertionError("more maps than show_levels_count");
        } catch (final IllegalArgumentException expected) {
        }
        assertTrue(count > 20);
        for (final String kind : Arrays.asList("start", "exit", "pipe", "pipeExit", "warp", "falling",
                "question plain", "question coin ", "question star ", "question diamond ", "question mush ", "question baloon ",
                "item coin ", "item star ", "item diamond ", "item mush ", "item baloon ",
                "bullet", "fallingBlock", "flipper", "hover", "jumper", "mover", "patrol", "roller", "runner", "sliding",
                "walker", "dash", "runnerEnemy", "swarm", "turret", "shooter aimed true", "shooter aimed false",
                "thwomp shaded true", "thwomp shaded false", "boss variant 1", "boss variant 2", "boss variant 3",
                "boss variant 4", "boss variant 5", "boss variant 6", "boss variant 7", "boss variant 8", "boss world 8")) {
            assertTrue(kind, kinds.contains(kind));
        }
    }
}
