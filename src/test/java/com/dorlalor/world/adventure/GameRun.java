/*
 * Wraps one Robolectric-launched GameActivity for tests and turns game steps into input. Time
 * passes only when play() idles the main looper. Every input helper plays a little time after
 * sending its event, so the engine handles it before the next one. Screen controls go through
 * touchScreen(), which shifts HUD coordinates by the camera into scene coordinates before they
 * reach onSceneTouch.
 */
package com.dorlalor.world.adventure;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorlalor.world.adventure.common.BaseScene;
import com.dorlalor.world.adventure.level2.LevelScene;
import com.dorlalor.world.adventure.manager.LevelLoader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;

/**
 * A started game for the tests: GameActivity run in Robolectric, played forward on the main
 * looper, tapped at scene coordinates and sent the back key as a person would.
 */
public final class GameRun
{
    /** The level's on-screen controls, where the HUD shows them. */
    public static final float[] LEFT = {100, 100}, RIGHT = {260, 100}, JUMP = {1100, 100}, PAUSE = {600, 640}, DOWN = {420, 100},
            FIRE = {940, 100};

    public final GameActivity activity;

    private GameRun(final GameActivity activity) {
        this.activity = activity;
    }

    /** Launches the game and plays it past the splash, onto the main menu. */
    public static GameRun start() {
        final GameRun run = launch();
        run.play(3);
        return run;
    }

    /** Launches the game, which shows the splash. */
    public static GameRun launch() {
        return new GameRun(Robolectric.buildActivity(GameActivity.class).setup().get());
    }

    public void play(final double seconds) {
        // Idles Robolectric's main looper by whole milliseconds and runs every task that falls
        // due. 0.05 becomes 50 ms; fractions below 1 ms are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** A press and release at (x, y) in scene coordinates. */
    public void tap(final float x, final float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void touch(final int action, final float x, final float y) {
        activity.getEngine().onSceneTouch(action, x, y);
        // Each event is followed by 50 ms of play, so a tap holds its press for 50 ms.
        play(0.05);
    }

    /** A touch at (x, y) on the screen (the camera's view, origin at its bottom-left), where the HUD is. */
    public void touchScreen(final int action, final float x, final float y) {
        final org.andengine.b.a.b camera = activity.getEngine().getCamera();
        // Worked arithmetic: with m() at 900 and i() at 1200, screen x 100 becomes 900 - 600 + 100
        // = 400. y is shifted the same way with n() and j().
        touch(action, camera.m() - camera.i() / 2 + x, camera.n() - camera.j() / 2 + y);
    }

    /** Loads level n as the world map's level button does and plays past its countdown (3, 2, 1, the panels sliding away). */
    public LevelScene level(final int n) {
        LevelLoader.getInstance().loadLevel(activity.getEngine(), n);
        play(4.5);
        // The cast throws if loading ended on another kind of scene.
        return (LevelScene) scene();
    }

    public void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Only the key-down is sent.
        play(0.1);
    }

    /** The scene LevelLoader shows now. */
    public BaseScene scene() {
        return LevelLoader.getInstance().getCurrentScene();
    }

    public SharedPreferences prefs(final String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void press(final float[] control) {
        // Sends only the down event, so the control stays held across later play() calls until
        // release().
        touchScreen(MotionEvent.ACTION_DOWN, control[0], control[1]);
    }

    public void release(final float[] control) {
        touchScreen(MotionEvent.ACTION_UP, control[0], control[1]);
    }

    /** Plays until the condition holds, at most the given seconds. */
    public void playUntil(final double seconds, final BooleanSupplier condition) {
        // Steps of 0.02 s, so 3 seconds allow at most 150 steps. A condition that already holds
        // costs no time.
        for (int i = 0; i < seconds * 50 && !condition.getAsBoolean(); i++) {
            play(0.02);
        }
        // The condition is tested once more after the loop, and the test fails if time ran out.
        Assert.assertTrue(condition.getAsBoolean());
    }
}
