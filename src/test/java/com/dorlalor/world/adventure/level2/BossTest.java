/*
 * Drives whole boss fights through GameRun with scripted presses, releases and timed play, then
 * checks boss state, music, score and saved preferences. Each test starts its own run and loads a
 * level. The find, place and dropOn helpers from EnemiesTest locate the boss in the pickup layer
 * and put the player at exact spots. Every playUntil call takes a limit in seconds and a
 * condition, so each step waits for a state it can observe rather than a fixed time. Later
 * assertions rely on the state those waits reached.
 */
package com.dorlalor.world.adventure.level2;

import static com.dorlalor.world.adventure.GameRun.FIRE;
import static com.dorlalor.world.adventure.GameRun.JUMP;
import static com.dorlalor.world.adventure.GameRun.LEFT;
import static com.dorlalor.world.adventure.GameRun.RIGHT;
import static com.dorlalor.world.adventure.level2.EnemiesTest.dropOn;
import static com.dorlalor.world.adventure.level2.EnemiesTest.place;
import static com.dorlalor.world.adventure.level2.EnemiesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.enemy.ChaseEnemy;
import com.dorlalor.world.adventure.enemy.ChaserSprite;
import com.dorlalor.world.adventure.level.RewardScreen;
import com.dorlalor.world.adventure.player.PlayerEntity;
import com.dorlalor.world.adventure.manager.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BossTest
{
    /** The player reaches the boss of level 10 and bounces on it until it dies; the level is finished. */
    @Test
    public void theBossOfLevelTenIsStompedToDeath() {
        final GameRun run = GameRun.start();
        final LevelScene level = run.level(10);
        final GameState gameState = GameState.getInstance();
        final ChaseEnemy boss = find(level, ChaseEnemy.class);
        // The boss starts inactive; the checks after the approach show that reaching the arena
        // switches it on.
        assertFalse(boss.body.isActive());
        // over the swarm toward the arena: the boss comes in with its music and runs to the wall
        run.press(RIGHT);
        // Each jump is a press followed by a release; the waits on the player's z() time the jump
        // at 560 and end the approach at 800.
        run.playUntil(2, () -> level.player.z() > 560);
        run.press(JUMP);
        run.release(JUMP);
        run.playUntil(2, () -> level.player.z() > 800);
        run.release(RIGHT);
        // These run right after the approach, before the boss has moved, so they pin down what
        // entering the arena changes at once.
        assertTrue(boss.body.isActive());
        assertEquals(BodyDef.BodyType.DynamicBody, boss.body.getType());
        assertTrue(level.inputLocked);
        assertSame(gameState.bossMusic, level.currentMusic);
        assertFalse(gameState.levelMusic.k());
        // Waits for the boss at its full 7 hit points with a horizontal speed under 0.01, that is,
        // stopped after its run; the other tests use the same wait before a hit.
        run.playUntil(3, () -> boss.hitPoints == 7 && Math.abs(boss.body.getLinearVelocity().x) < 0.01);
        assertTrue(gameState.bossMusic.k());
        // against the arena's wall, whose right face is at x 992
        assertEquals(1039, boss.z(), 2);
        // over the wall and onto it: each landing after the blink is a hit. A jump from the ground
        // reaches about the wall's top, over it or just short (the last bits of the step decide);
        // the foot, on the wall or against it, lets the player jump again
        run.press(RIGHT);
        run.press(JUMP);
        run.release(JUMP);
        // The first jump clears the wall or lands on it; the wait ends past z() 940 with a foot
        // contact, which is what allows the second jump.
        run.playUntil(1, () -> level.player.z() > 940 && level.player.groundContacts > 0);
        run.press(JUMP);
        run.release(JUMP);
        // The second jump carries the player to within 10 of the boss's z(), so the player comes
        // down on the boss.
        run.playUntil(1, () -> level.player.z() > boss.z() - 10);
        run.release(RIGHT);
        // A landing takes one hit point and starts the blink, and landings during the blink do not
        // count, so killing the boss can take up to 15 s of bouncing.
        run.playUntil(2, () -> boss.hitPoints == 6);
        assertTrue(boss.invulnerable);
        run.playUntil(15, () -> boss.dead);
        assertEquals(0, boss.hitPoints);
        // Death does not finish the level at once; the death animation plays first, hence the
        // separate wait.
        assertFalse(level.levelFinished);
        // the death animation, then the results: the next world, the bonus, the bullets saved
        run.playUntil(3, () -> level.levelFinished);
        assertEquals(2, level.player.health);
        // 7000 plus 500 for each of the 2 health left: 7000 + 1000 = 8000.
        assertEquals(7000 + 2 * 500, level.score);
        assertEquals(1, run.prefs("play_games").getInt("enemiesKilledGP", 0));
        assertTrue(run.prefs("levels").getBoolean("world_unlocked1", false));
        assertTrue(run.prefs("levels").contains("bullets"));
        assertTrue(level.player.locked);
        assertFalse(gameState.bossMusic.k());
        assertSame(level, level.bonusScreen.getParent());
    }

    /**
     * The fire control's shot flies the way the player faces; it strikes the boss of level 10 and
     * is spent. A hit counts unless the boss still blinks from the last one.
     */
    @Test
    public void hitsCountOnlyOutsideTheBlink() {
        final GameRun run = GameRun.start();
        final LevelScene level = run.level(10);
        final ChaseEnemy boss = find(level, ChaseEnemy.class);
        final PlayerEntity player = level.player;
        // at the start, facing left, a shot flies left and, missing, is gone once out of the view
        run.press(LEFT);
        run.release(LEFT);
        run.press(FIRE);
        run.release(FIRE);
        // The shot already exists right after FIRE is pressed, before any play step, as the first
        // entry of level.projectiles.
        assertTrue(level.projectiles.get(0).hitbox.getLinearVelocity().x < 0);
        // A miss leaves the list within 1 s; the list's isEmpty serves as the condition.
        run.playUntil(1, level.projectiles::isEmpty);
        run.press(RIGHT);
        run.release(RIGHT);
        // At 900, 100 the body sits at 28.125, 3.125, left of the arena's wall as in the first
        // test.
        place(run, level, 900, 100);
        run.playUntil(3, () -> boss.hitPoints == 7 && Math.abs(boss.body.getLinearVelocity().x) < 0.01);
        // a shot of the player's flies right, over the wall, strikes the boss and is gone
        run.press(FIRE);
        // Kept before any play, so the test can later check that this exact projectile was
        // detached.
        final Projectile shot = level.projectiles.get(0);
        run.release(FIRE);
        run.playUntil(1, () -> boss.hitPoints == 6);
        assertTrue(boss.invulnerable);
        // 0.15 s lets the spent shot be removed from both the list and the scene graph.
        run.play(0.15);
        assertTrue(level.projectiles.isEmpty());
        assertNull(shot.getParent());
        assertTrue(boss.getAlpha() < 1);
        // A drop during the blink still bounces the player, but the hit points stay at 6.
        dropOn(run, level, boss, () -> player.body.getLinearVelocity().y > 0);
        assertEquals(6, boss.hitPoints);
        run.playUntil(1, () -> !boss.invulnerable);
        // Once the blink has ended, the same drop takes the boss to 5, which shows that only the
        // blink blocked the earlier hit.
        dropOn(run, level, boss, () -> boss.hitPoints == 5);
        assertFalse(boss.dead);
        // Hits on a boss that is still alive add nothing to the score.
        assertEquals(0, level.score);
    }

    /**
     * Each variant moves its way: 3 and 4 jump at the player, 5 runs to the wall, 6 flies its arc,
     * 7 and 8 fire shots; the last boss (world 8) ends in the game-finished screen.
     */
    @Test
    public void eachVariantMovesItsWayAndTheLastEndsTheGame() {
        final GameRun run = GameRun.start();
        // Levels 14, 16, 18, 19, 20 and 21 hold boss variants 3 to 8 in that order; after the loop
        // run.scene() is the last one loaded, level 21.
        for (final int n : new int[] {14, 16, 18, 19, 20, 21}) {
            final LevelScene level = run.level(n);
            final ChaseEnemy boss = find(level, ChaseEnemy.class);
            // The boss's starting z() and A() are the baselines for the movement conditions below.
            final float x = boss.z(), y = boss.A();
            // left of the arena's wall, clear of the enemy at x 800 before it
            place(run, level, 920, 100);
            if (n == 14 || n == 16) {
                // Within 4 s, variant 3 must rise more than 150 above its start and variant 4 more
                // than 250.
                run.playUntil(4, () -> boss.A() > y + (n == 14 ? 150 : 250));
            } else if (n == 18) {
                // Variant 5 first reaches a horizontal speed of 8 to the left, within 0.01, then
                // stops against the wall.
                run.playUntil(3, () -> Math.abs(boss.body.getLinearVelocity().x + 8) < 0.01);
                run.playUntil(2, () -> Math.abs(boss.body.getLinearVelocity().x) < 0.01);
                // against the arena's wall, whose right face is at x 992
                assertEquals(1031, boss.z(), 2);
            } else if (n == 19) {
                assertEquals(BodyDef.BodyType.KinematicBody, boss.body.getType());
                // A kinematic body moves by its set velocity rather than by forces; this one must
                // end at least 300 left of and 150 below its start within 6 s.
                run.playUntil(6, () -> boss.z() < x - 300 && boss.A() < y - 150);
            } else {
                // A new shot is added at the end of the pickup layer, so the test looks at its
                // last child.
                run.playUntil(4, () -> level.pickupLayer.getChildByIndex(level.pickupLayer.M() - 1) instanceof ChaserSprite);
            }
        }
        final LevelScene level = (LevelScene) run.scene();
        final ChaseEnemy boss = find(level, ChaseEnemy.class);
        // With one hit point left, a single stomp kills the last boss.
        boss.hitPoints = 1;
        place(run, level, 1300, 100);
        dropOn(run, level, boss, () -> boss.dead);
        run.playUntil(3, () -> level.levelFinished);
        // The reward screen is added as the level's last child.
        final RewardScreen screen = (RewardScreen) level.getChildByIndex(level.M() - 1);
        assertEquals("Game finished", ((org.andengine.c.f.b_2) screen.getChildByIndex(1)).getText().toString());
        assertTrue(run.prefs("levels").getBoolean("world_unlocked2", false));
        // The same formula as in level 10: 7000 plus 500 for each remaining health, read from the
        // player because it may differ here.
        assertEquals(7000 + level.player.health * 500, level.score);
    }
}
