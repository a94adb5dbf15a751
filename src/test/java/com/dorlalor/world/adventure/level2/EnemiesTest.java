/*
 * Finds enemies in a level's pickup layer, moves the player to exact spots, and checks how each
 * enemy kind activates, moves, ends and affects the player, the score and the enemy count. find,
 * place and dropOn are package-level helpers that BossTest also imports; stomp and moves are
 * private checks built on them. Every test starts its own GameRun and loads levels one after
 * another, and each run.level call gives a fresh LevelScene. Conditions are polled through
 * playUntil with a limit in seconds, so later checks assume the state that an earlier wait
 * reached.
 */
package com.dorlalor.world.adventure.level2;

import static com.dorlalor.world.adventure.GameRun.JUMP;
import static com.dorlalor.world.adventure.GameRun.LEFT;
import static com.dorlalor.world.adventure.GameRun.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.enemy.BulletEnemy;
import com.dorlalor.world.adventure.enemy.ChaserSprite;
import com.dorlalor.world.adventure.enemy.Enemy;
import com.dorlalor.world.adventure.enemy.FallingBlock;
import com.dorlalor.world.adventure.enemy.Flipper;
import com.dorlalor.world.adventure.enemy.HoverEnemy;
import com.dorlalor.world.adventure.enemy.Jumper;
import com.dorlalor.world.adventure.enemy.Mover;
import com.dorlalor.world.adventure.enemy.PatrolEnemy;
import com.dorlalor.world.adventure.enemy.Roller;
import com.dorlalor.world.adventure.enemy.Runner;
import com.dorlalor.world.adventure.enemy.ShooterEnemy;
import com.dorlalor.world.adventure.enemy.SlidingEnemy;
import com.dorlalor.world.adventure.enemy.TurretEnemy;
import com.dorlalor.world.adventure.enemy.Walker;
import com.dorlalor.world.adventure.entity.enemy.DashEnemy;
import com.dorlalor.world.adventure.entity.enemy.RunnerEnemy;
import com.dorlalor.world.adventure.entity.enemy.ThwompEnemy;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.player.PlayerEntity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnemiesTest
{
    /** The level's first enemy of the kind. */
    @SuppressWarnings("unchecked")
    static <T> T find(final LevelScene level, final Class<T> kind) {
        // Scans the pickup layer by index from 0 and returns the first child of the kind, so with
        // several of one kind the lowest index wins; the unchecked cast is guarded by isInstance.
        for (int i = 0; i < level.pickupLayer.M(); i++) {
            if (kind.isInstance(level.pickupLayer.getChildByIndex(i))) {
                return (T) level.pickupLayer.getChildByIndex(i);
            }
        }
        // Failing with the kind's name makes a missing enemy show up as a clear test failure
        // rather than a null.
        throw new AssertionError("no " + kind.getSimpleName());
    }


    /** Puts the player, at rest, at x, y (the camera follows it there). */
    static void place(final GameRun run, final LevelScene level, final float x, final float y) {
        // The body takes 1/32 of the given coordinates: x 900 becomes 28.125.
        level.player.body.setTransform(x / 32, y / 32, 0);
        // Zeroing the velocity drops any speed from before the move, so the player arrives at
        // rest.
        level.player.body.setLinearVelocity(0, 0);
        // One short step lets the physics world register contacts at the new spot before the
        // caller asserts.
        run.play(0.05);
    }

    /** Drops the player onto the enemy from just above it and plays until the meeting has acted. */
    static void dropOn(final GameRun run, final LevelScene level, final org.andengine.c.a_2 enemy, final BooleanSupplier acted) {
        // Uses the enemy's z() and its A() plus 110, so the player falls onto it; the caller's
        // condition decides when the meeting is done, within a 1 s limit.
        place(run, level, enemy.z(), enemy.A() + 110);
        run.playUntil(1, acted);
    }



    /** The walker of level 2 hops at the player, who jumps onto it: it is stomped, counted and scored. */
    @Test
    public void theWalkerOfLevelTwoIsStompedByAJump() {
        final GameRun run = GameRun.start();
        final LevelScene level = run.level(2);
        final Walker walker = find(level, Walker.class);
        // in range at the start: active, dynamic, hopping toward the player, 2 s apart
        assertTrue(walker.body.isActive());
        assertEquals(BodyDef.BodyType.DynamicBody, walker.body.getType());
        // the player waits at the level's left edge while three hops bring the walker clear of the blocks
        run.press(LEFT);
        // Walks left until z() is below 40, then waits there.
        run.playUntil(1, () -> level.player.z() < 40);
        run.release(LEFT);
        final float start = walker.z();
        // Waits until the walker is 500 from where it was and ignoreStomp is off, so that the jump
        // can stomp it.
        run.playUntil(6, () -> walker.z() < start - 500 && !walker.ignoreStomp);
        run.press(RIGHT);
        run.press(JUMP);
        run.release(JUMP);
        // Jumps right and lets go of RIGHT once within 10 of the walker, so the player drops on
        // it.
        run.playUntil(1, () -> level.player.z() > walker.z() - 10);
        run.release(RIGHT);
        run.playUntil(1, () -> walker.dead);
        // One stomp scores 100 and adds one to the enemy count.
        assertEquals(100, level.score);
        assertEquals(1, level.enemyCount);
        assertTrue(GameState.getInstance().swooshSound.k());
        // the player bounces off, airborne once its foot leaves the walker, a sensor now, which falls through the ground and out of view
        assertTrue(level.player.body.getLinearVelocity().y > 0);
        assertEquals(2, level.player.health);
        assertTrue(walker.body.getFixtureList().get(0).isSensor());
        // 0.2 s lets the foot leave the walker, now a sensor; 1.5 s more lets the walker fall
        // below A() 0.
        run.play(0.2);
        assertEquals(0, level.player.groundContacts);
        run.play(1.5);
        assertTrue(walker.A() < 0);
        // The HUD's first child shows the same score of 100.
        assertEquals("Score 100", ((org.andengine.c.f.b_2) GameState.getInstance().camera.getHUD().getChildByIndex(0)).getText().toString());
    }

    /**
     * Meeting from above, falling, stomps; any other meeting hurts: a power level with the blink,
     * during which nothing more harms, then a life.
     */
    @Test
    public void aMeetingFromAboveStompsAndAnyOtherHurts() {
        final GameRun run = GameRun.start();
        final LevelScene level = run.level(5);
        final PlayerEntity player = level.player;
        final Mover mover = find(level, Mover.class);
        // A power level of 1 gives the player one hit to take before health is lost; 1.1 s of play
        // comes before the first meeting.
        player.powerUp(1);
        run.play(1.1);
        place(run, level, mover.z() - 120, 100);
        run.press(RIGHT);
        // Walking right from 120 left of the mover, until the power level drops to 0, is the side
        // meeting.
        run.playUntil(1, () -> player.powerLevel == 0);
        run.release(RIGHT);
        // met again while the blink locks the player: no harm
        place(run, level, mover.z() - 200, 100);
        place(run, level, mover.z() - 40, 100);
        run.play(0.3);
        assertTrue(player.locked);
        assertTrue(player.getAlpha() < 1);
        assertEquals(0, player.powerLevel);
        assertEquals(2, player.health);
        assertFalse(mover.dead);
        // small and unlocked: a life
        run.playUntil(2, () -> !player.locked);
        place(run, level, mover.z() - 200, 100);
        place(run, level, mover.z() - 40, 100);
        assertEquals(1, player.health);
        assertTrue(player.respawning);
        run.play(1.1);
        // After 1.1 s the respawn has put the player at z() 600, give or take 1.
        assertEquals(600, player.z(), 1);
        // from above: the mover's own end (its fail sound, counted, no score); the player bounces
        dropOn(run, level, mover, () -> mover.dead);
        assertTrue(player.body.getLinearVelocity().y > 0);
        assertEquals(1, level.enemyCount);
        assertEquals(0, level.score);
        assertTrue(GameState.getInstance().failSound.k());
        assertEquals(1, player.health);
    }

    /** Stomps the enemy from above: it is counted and scores 100, and falls out as a sensor. */
    private static void stomp(final GameRun run, final LevelScene level, final Enemy enemy) {
        // Reads the score and the count first, so the helper works at any point in a level: each
        // stomp must add exactly 100 and 1.
        final int score = level.score;
        final int count = level.enemyCount;
        dropOn(run, level, enemy, () -> enemy.dead);
        assertEquals(score + 100, level.score);
        assertEquals(count + 1, level.enemyCount);
        // The first fixture turns into a sensor, the state in which the enemy falls out of the
        // level.
        assertTrue(enemy.body.getFixtureList().get(0).isSensor());
    }

    /** An enemy moves: its position changes within the given seconds. */
    private static void moves(final GameRun run, final org.andengine.c.a_2 enemy, final double seconds) {
        final float x = enemy.z(), y = enemy.A();
        // Sums the change along both readings, so 15 one way and 6 the other, 21 in all, counts as
        // moving.
        run.playUntil(seconds, () -> Math.abs(enemy.z() - x) + Math.abs(enemy.A() - y) > 20);
    }

    /**
     * The kinds a stomp ends through Enemy.stomp, each activated in range (or, the patrol, by the
     * player's nearness), moving as its class says, then stomped; the thwomp drops at its first
     * hit and is stomped at its second; an enemy far behind the player is despawned.
     */
    @Test
    public void stompedKindsAreCountedAndScored() {
        final GameRun run = GameRun.start();
        LevelScene level = run.level(3);
        final Jumper jumper = find(level, Jumper.class);
        // The jumper starts inactive; placing the player at 1300 brings it into range.
        assertFalse(jumper.body.isActive());
        place(run, level, 1300, 100);
        // Waits for the jumper's A() to pass 150, so it has been seen moving before the stomp.
        run.playUntil(1, () -> jumper.A() > 150);
        stomp(run, level, jumper);
        final PatrolEnemy patrol = find(level, PatrolEnemy.class);
        place(run, level, patrol.z() - 200, 100);
        // At 200 away the patrol stays inactive for 0.5 s; at 100 away it wakes, so activation
        // goes by nearness.
        run.play(0.5);
        assertFalse(patrol.body.isActive());
        place(run, level, patrol.z() - 100, 100);
        run.playUntil(1, () -> patrol.A() > 200);
        assertEquals(BodyDef.BodyType.KinematicBody, patrol.body.getType());
        // The kinematic body's y equals A()/32 within 0.1, the same 1/32 scale that place uses; an
        // A() of 200 is 6.25.
        assertEquals(patrol.A() / 32, patrol.body.getPosition().y, 0.1);
        stomp(run, level, patrol);

        level = run.level(4);
        final HoverEnemy hover = find(level, HoverEnemy.class);
        final float height = hover.A();
        // The hover enemy must move within 0.5 s, leftward and without changing height.
        moves(run, hover, 0.5);
        assertTrue(hover.body.getLinearVelocity().x < 0);
        assertEquals(height, hover.A(), 0.1);
        // Placing the player 1350 past it leaves the hover enemy far behind, which despawns it
        // within place's 0.05 s step: dead, hidden and inactive.
        place(run, level, hover.z() + 1350, 100);
        assertTrue(hover.dead);
        assertFalse(hover.isVisible());
        assertFalse(hover.body.isActive());

        level = run.level(5);
        final Roller roller = find(level, Roller.class);
        assertFalse(roller.body.isActive());
        // The roller wakes only once the player is at 1000.
        place(run, level, 1000, 100);
        moves(run, roller, 0.5);
        stomp(run, level, roller);

        level = run.level(6);
        final Runner runner = find(level, Runner.class);
        moves(run, runner, 0.5);
        stomp(run, level, runner);

        level = run.level(9);
        final DashEnemy dash = find(level, DashEnemy.class);
        moves(run, dash, 0.5);
        stomp(run, level, dash);
        final RunnerEnemy runnerEnemy = find(level, RunnerEnemy.class);
        // Moving the player to 1000 puts this runner in range before the check that it moves.
        place(run, level, 1000, 100);
        moves(run, runnerEnemy, 0.5);
        stomp(run, level, runnerEnemy);
        final ThwompEnemy thwomp = find(level, ThwompEnemy.class);
        moves(run, thwomp, 1);
        // The first drop on the thwomp leaves it 1 hit point and switches its body to dynamic, so
        // it falls.
        dropOn(run, level, thwomp, () -> thwomp.hitPoints == 1);
        assertEquals(BodyDef.BodyType.DynamicBody, thwomp.body.getType());
        // The 200 is the dash and runner stomps at 100 each; the thwomp's first hit adds nothing.
        assertEquals(200, level.score);
        place(run, level, 300, 100);
        // Moves the player away to 300 and waits until the thwomp is below A() 150 with a vertical
        // speed under 0.01, that is, landed, before the second stomp, which scores.
        run.playUntil(2, () -> thwomp.A() < 150 && Math.abs(thwomp.body.getLinearVelocity().y) < 0.01);
        stomp(run, level, thwomp);
    }

    /**
     * The kinds that end their own way: the sliding one pops up and, stomped, fades (counted, no
     * score); the falling block falls when the player comes near and lands as ground; the bullet
     * drops 800 at the start and ends, counted, after 1.5 s.
     */
    @Test
    public void otherKindsEndTheirOwnWay() {
        final GameRun run = GameRun.start();
        LevelScene level = run.level(7);
        final SlidingEnemy sliding = find(level, SlidingEnemy.class);
        final float low = sliding.A();
        // The sliding enemy must rise more than 100 within 3 s.
        run.playUntil(3, () -> sliding.A() > low + 100);
        // Its body follows the sprite at the 1/32 scale.
        assertEquals(sliding.A() / 32, sliding.body.getPosition().y, 0.1);
        // A stomp deactivates it and counts it without score; 0.3 s later it has faded to alpha 0.
        dropOn(run, level, sliding, () -> sliding.dead);
        assertFalse(sliding.body.isActive());
        assertEquals(1, level.enemyCount);
        assertEquals(0, level.score);
        run.play(0.3);
        assertEquals(0, sliding.getAlpha(), 0.01);
        final FallingBlock block = find(level, FallingBlock.class);
        // At 200 away the block stays put; at 110 away it falls.
        place(run, level, block.z() - 200, 100);
        run.play(0.3);
        assertFalse(block.body.isActive());
        place(run, level, block.z() - 110, 100);
        // Once landed, its body is static with user data "ground" and rests at A() 128, and the
        // player was not hurt.
        run.playUntil(2, () -> "ground".equals(block.body.getUserData()));
        assertEquals(BodyDef.BodyType.StaticBody, block.body.getType());
        assertEquals(128, block.A(), 1);
        assertEquals(2, level.player.health);

        level = run.level(6);
        final BulletEnemy bullet = find(level, BulletEnemy.class);
        // placed at y 640, it drops from the start
        assertEquals(BodyDef.BodyType.DynamicBody, bullet.body.getType());
        // Checked before any play: loading the level is enough for the bullet to be below its
        // starting 640.
        assertTrue(bullet.A() < 640);
        assertFalse(bullet.dead);
        run.playUntil(1.5, () -> bullet.dead);
        // It ends within 1.5 s at 640 − 800 = −160, give or take 1.
        assertEquals(640 - 800, bullet.A(), 1);
        assertEquals(1, level.enemyCount);
        // 3.1 s after its end it is hidden.
        run.play(3.1);
        assertFalse(bullet.isVisible());
    }

    /**
     * The kinds no stomp ends: the flipper spins and bounces the player off; the shooters spin,
     * aimed or not, and hurt; the turret rises to 600 and back; the swarm, ground to stand on,
     * fires shots that creep left and hurt.
     */
    @Test
    public void hazardsStayAndHurt() {
        final GameRun run = GameRun.start();
        LevelScene level = run.level(4);
        final Flipper flipper = find(level, Flipper.class);
        // The flipper wakes when the player is at 1000; after 0.5 s its G() is below −20.
        assertFalse(flipper.body.isActive());
        place(run, level, 1000, 100);
        run.play(0.5);
        assertTrue(flipper.body.isActive());
        assertTrue(flipper.G() < -20);
        final PlayerEntity player = level.player;
        // A drop on it bounces the player, without killing the flipper, scoring or hurting the
        // player.
        dropOn(run, level, flipper, () -> player.body.getLinearVelocity().y > 0);
        assertFalse(flipper.dead);
        assertEquals(0, level.score);
        assertEquals(2, level.player.health);

        level = run.level(8);
        // the map's shooters: aimed at x 672, plain at 928
        final ShooterEnemy aimed = find(level, ShooterEnemy.class);
        // find returns the first ShooterEnemy in the layer, the aimed one; the plain one is read
        // directly as child 1, confirmed by its z() of 928.
        final ShooterEnemy plain = (ShooterEnemy) level.pickupLayer.getChildByIndex(1);
        assertEquals(928, plain.z(), 0);
        final TurretEnemy turret = find(level, TurretEnemy.class);
        assertEquals(64, plain.A(), 0);
        run.play(0.5);
        // The aimed shooter's G() may have either sign, while the plain one's must be above 11.
        assertTrue(Math.abs(aimed.G()) > 11);
        assertTrue(plain.G() > 11);
        // The turret must pass 550 within 2.5 s and then drop below 0 within 2 s.
        run.playUntil(2.5, () -> turret.A() > 550);
        run.playUntil(2, () -> turret.A() < 0);
        // Meeting the plain shooter from 40 to its left costs a life.
        place(run, level, plain.z() - 40, 100);
        assertEquals(1, level.player.health);
        assertTrue(level.player.respawning);

        level = run.level(10);
        final Enemy swarm = find(level, SwarmEnemy.class);
        // The swarm's body carries the "ground" user data, so standing on it gives one ground
        // contact and does not harm it.
        assertEquals("ground", swarm.body.getUserData());
        place(run, level, swarm.z(), swarm.A() + 110);
        run.play(0.5);
        assertEquals(1, level.player.groundContacts);
        assertFalse(swarm.dead);
        // Moving the player to 300 lets the swarm fire; after 1 s its shot is in the layer.
        place(run, level, 300, 100);
        run.play(1);
        final ChaserSprite shot = find(level, ChaserSprite.class);
        final float x = shot.z();
        run.play(1);
        // Over 1 s the shot moves 22.4 to the left, within 2.
        assertEquals(x - 22.4, shot.z(), 2);
        // Meeting the shot from 40 to its left costs a life.
        place(run, level, shot.z() - 40, 100);
        assertEquals(1, level.player.health);
    }
}
