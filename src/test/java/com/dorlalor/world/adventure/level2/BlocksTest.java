/*
 * Each test calls start(n) first, which fills the fields that every helper reads. The helpers turn
 * moves into held controls bounded by playUntil time limits. They find sprites by z() within 2 px,
 * blocks by tile column and bodies by pixel position scaled by 32. The assertions then read score,
 * coin count, power level, pickup layer size, body types and sound states.
 */
package com.dorlalor.world.adventure.level2;

import static com.dorlalor.world.adventure.GameRun.JUMP;
import static com.dorlalor.world.adventure.GameRun.LEFT;
import static com.dorlalor.world.adventure.GameRun.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Array;
import com.dorlalor.world.adventure.GameRun;
import com.dorlalor.world.adventure.enemy.HoverEnemy;
import com.dorlalor.world.adventure.manager.GameState;
import com.dorlalor.world.adventure.player.collectible.CoinSprite;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blocks, the pickups they release, the balloon ride and the falling platform, played on shipped maps. */
@RunWith(RobolectricTestRunner.class)
public class BlocksTest
{
    private GameRun run;
    private LevelScene level;
    private GameState gameState;
    /** The map's enemies, which the pickup layer holds ahead of the items the blocks release. */
    private int enemies;

    /** Level n of a started game, past its countdown. */
    private void start(final int n) {
        run = GameRun.start();
        level = run.level(n);
        gameState = GameState.getInstance();
        // Counted after the countdown and before any bump, so getChildByIndex(enemies) is the
        // first thing a block releases.
        enemies = level.pickupLayer.M();
    }



    private void jump() {
        // Press and release each play 50 ms, so the jump control is held for only 50 ms and the
        // call spends 0.1 s.
        run.press(JUMP);
        run.release(JUMP);
    }


    /** Whether the player has passed x the way the control goes. */
    private boolean past(final float[] control, final float x) {
        // An identity test on RIGHT: any other array, LEFT included, means leftward, so past(LEFT,
        // 420) is true once z() drops below 420.
        return control == RIGHT ? level.player.z() > x : level.player.z() < x;
    }

    /** Holds the control until the player passes x. */
    private void walkPast(final float[] control, final float x) {
        run.press(control);
        run.playUntil(3, () -> past(control, x));
        run.release(control);
    }

    /** Walks with the control up to a step (past near), jumps, lets go once past onto and settles there. */
    private void hopOnto(final float[] control, final float near, final float onto) {
        run.press(control);
        run.playUntil(2, () -> past(control, near));
        // The jump comes while the control is still held, so the player keeps moving toward onto.
        // The two stages are capped at 2 s and 1 s.
        jump();
        run.playUntil(1, () -> past(control, onto));
        run.release(control);
        // Half a second to land and come to rest before the next move.
        run.play(0.5);
    }

    /** Jumps and lands again. */
    private void jumpAndLand() {
        jump();
        // 0.8 s on top of the 0.1 s inside jump().
        run.play(0.8);
    }

    /** The map object of the layer centred at x. */
    @SuppressWarnings("unchecked")
    private static <T> T at(final org.andengine.c.a_2 layer, final Class<T> type, final float x) {
        for (int i = 0; i < layer.M(); i++) {
            final Object child = layer.getChildByIndex(i);
            // Matches the first child of the type whose z() is within 2 of x, so x 353 accepts
            // 351.1 to 354.9. The cast follows from the isInstance check.
            if (type.isInstance(child) && Math.abs(((org.andengine.c.a_2) child).z() - x) < 2) {
                return (T) child;
            }
        }
        return null;
    }

    /** The block standing centred at x on the maps' block row. */
    private com.dorlalor.world.adventure.player.BumpableBlock block(final float x) {
        // Row 16 and column x / 32 - 1, so x 416 gives 13 - 1 = 12. A null cell gives null, and a
        // cell holding another type fails the cast.
        return (com.dorlalor.world.adventure.player.BumpableBlock) level.tileGrid[16][(int) (x / 32) - 1];
    }

    /** The body centred at (x, y). */
    private Body bodyAt(final float x, final float y) {
        final Array<Body> bodies = new Array<Body>();
        level.physicsWorld.getWorld().getBodies(bodies);
        for (final Body body : bodies) {
            // Scene pixels become world units at 32 per unit, so (704, 112) is (22, 3.5). The
            // 0.01-unit tolerance is 0.32 px.
            if (body.getPosition().epsilonEquals(x / 32, y / 32, 0.01f)) {
                return body;
            }
        }
        // Null when no body is there, as after a block breaks.
        return null;
    }

    private int count(final Class<?> type) {
        int n = 0;
        for (int i = 0; i < level.pickupLayer.M(); i++) {
            // Counts by type alone, so hidden pickups still count.
            n += type.isInstance(level.pickupLayer.getChildByIndex(i)) ? 1 : 0;
        }
        return n;
    }

    private String coinText() {
        // The HUD's second child is read as the coin label.
        return ((org.andengine.c.f.b_2) gameState.camera.getHUD().getChildByIndex(1)).getText().toString();
    }

    @Test
    public void aCoinBlockPaysACoinABumpForThreeSecondsThenOneLast() {
        start(20);
        final QuestionBlock block = (QuestionBlock) block(416);
        walkPast(RIGHT, 410);
        gameState.hitSound.h();
        run.press(JUMP);
        // Jump stays held here, and the first coin must arrive within 0.3 s.
        run.playUntil(0.3, () -> level.coinsCollected == 1);
        run.play(0.02);
        // the hit sound follows a tenth of a second later
        assertFalse(gameState.hitSound.k());
        run.play(0.15);
        assertTrue(gameState.hitSound.k());
        run.release(JUMP);
        // 50 points per coin: 50 for one coin, 150 for three.
        assertEquals(50, level.score);
        assertEquals("Coins 1", coinText());
        assertEquals(1, count(CoinSprite.class));
        assertTrue(gameState.coinSound.k());
        // more coins for nearly three seconds
        run.play(2);
        // 2 s later the block still pays, and aM stays 0.
        jumpAndLand();
        assertEquals(2, level.coinsCollected);
        assertEquals(0, block.aM);
        // then one last coin and the block is spent
        run.play(0.3);
        jumpAndLand();
        assertEquals(3, level.coinsCollected);
        assertEquals(150, level.score);
        assertEquals(1, block.aM);
        // A bump on the spent block pays nothing, and the HUD still reads 3.
        jumpAndLand();
        assertEquals(3, level.coinsCollected);
        assertEquals("Coins 3", coinText());
    }

    @Test
    public void anItemBlocksMushroomPowersThePlayerUpWhoseWeightDropsAFallingPlatform() {
        start(13);
        final ItemPickup block = (ItemPickup) block(416);
        walkPast(RIGHT, 410);
        jumpAndLand();
        assertEquals(1, count(ItemBlockMushroomPickup.class));
        // aM is 1 right after the single bump that releases the item.
        assertEquals(1, block.aM);
        // it gives its item once
        jumpAndLand();
        // Only the one mushroom is beyond the enemies, so the second bump released nothing.
        assertEquals(enemies + 1, level.pickupLayer.M());
        // the mushroom slides off the block; run after it
        run.press(RIGHT);
        run.playUntil(3, () -> level.player.powerLevel == 1);
        run.release(RIGHT);
        assertEquals(100, level.score);
        // The mushroom that was taken is hidden, not removed: it stays at index enemies.
        assertFalse(level.pickupLayer.getChildByIndex(enemies).isVisible());
        run.play(1.1);
        ontoTheFirstFallingPlatform();
        assertEquals(704, level.player.z(), 32);
        // The next platform, at x 800, is still static: only the one stood on fell.
        assertEquals(BodyDef.BodyType.StaticBody, bodyAt(800, 112).getType());
    }

    @Test
    public void aSmallPlayerWalkedOntoAFallingPlatformMakesItFall() {
        start(6);
        // the bullet that drops at the start is gone first
        run.play(1.6);
        ontoTheFirstFallingPlatform();
        assertEquals(0, level.player.powerLevel);
    }

    /** Runs and jumps onto the falling platform at x 704, which falls soon after. */
    private void ontoTheFirstFallingPlatform() {
        // Found before the player reaches it, by its resting centre at (704, 112).
        final Body platform = bodyAt(704, 112);
        run.press(RIGHT);
        run.playUntil(2, () -> level.player.z() > 600);
        jump();
        run.playUntil(1, () -> level.player.z() > 685);
        run.release(RIGHT);
        // Still static at landing; the fall comes after, within a second.
        assertEquals(BodyDef.BodyType.StaticBody, platform.getType());
        run.playUntil(1, () -> platform.getType() == BodyDef.BodyType.DynamicBody);
        run.play(0.3);
        // After 0.3 s its centre is below 90 px, more than 22 px under where it rested.
        assertTrue(platform.getPosition().y * 32 < 90);
    }

    @Test
    public void aSecondMushroomBlockGivesTheBigPlayerThePowerUp() {
        start(3);
        walkPast(RIGHT, 538);
        jump();
        run.playUntil(0.3, () -> count(SpawnedMushroomPickup.class) == 1);
        // the mushroom slides along the blocks down onto the step; after it, onto the step
        final org.andengine.c.a_2 mushroom = level.pickupLayer.getChildByIndex(level.pickupLayer.M() - 1);
        // Up to 4 s for A() to fall below 170 before the chase starts.
        run.playUntil(4, () -> mushroom.A() < 170);
        run.press(RIGHT);
        run.playUntil(2, () -> level.player.z() > 752);
        jump();
        run.playUntil(3, () -> level.player.powerLevel == 1);
        run.release(RIGHT);
        run.play(1.1);
        // under the second block to bump it, back onto the step and onto the block
        walkPast(RIGHT, 928);
        jump();
        // Now at power level 1, the player gets a SpawnedPowerUpPickup from this bump, within 0.3
        // s.
        run.playUntil(0.3, () -> count(SpawnedPowerUpPickup.class) == 1);
        run.play(0.8);
        hopOnto(LEFT, 848, 826);
        run.press(RIGHT);
        jump();
        run.playUntil(1, () -> level.player.z() > 912);
        run.release(RIGHT);
        run.playUntil(1, () -> level.player.powerLevel == 2);
        assertEquals(200, level.score);
    }

    @Test
    public void aStarFromABlockTakesThePlayerIntoTheSubLevel() {
        start(21);
        walkPast(RIGHT, 410);
        jump();
        // The wait ends when the score reaches 250 within 0.5 s; the star pickup has been added by
        // then.
        run.playUntil(0.5, () -> level.score == 250);
        assertEquals(1, count(SpawnedStarPickup.class));
        run.play(0.1);
        // The star, the first item after the enemies, is hidden once it is taken.
        assertFalse(level.pickupLayer.getChildByIndex(enemies).isVisible());
        assertTrue(level.player.teleporting);
        assertTrue(level.player.locked);
        assertSame(gameState.subLevelMusic, level.currentMusic);
        assertTrue(gameState.subLevelMusic.k());
        assertFalse(gameState.levelMusic.k());
        assertEquals(250, level.score);
    }

    @Test
    public void aBalloonFromABlockCarriesThePlayerToTheWarpPoint() {
        start(4);
        // over the step, under the block to bump it, back onto the step and onto the block
        hopOnto(RIGHT, 240, 262);
        walkPast(RIGHT, 416);
        jump();
        // The balloon is the only item this bump adds.
        run.playUntil(0.3, () -> level.pickupLayer.M() == enemies + 1);
        final org.andengine.c.e.e balloon = (org.andengine.c.e.e) level.pickupLayer.getChildByIndex(enemies);
        assertTrue(balloon.A() > 700);
        assertTrue(gameState.balloonSound.k());
        hopOnto(LEFT, 336, 314);
        // the hover, flying left at the block's height, passes first
        final HoverEnemy hover = EnemiesTest.find(level, HoverEnemy.class);
        // Waits up to 3 s for the hover's z() to drop below 200, clear of the coming jump.
        run.playUntil(3, () -> hover.z() < 200);
        run.press(RIGHT);
        jump();
        run.playUntil(1, () -> level.player.z() > 400);
        run.release(RIGHT);
        run.play(0.5);
        // Waits until the balloon's A() is within 0.5 of 320 before the jump that reaches it.
        run.playUntil(2, () -> Math.abs(balloon.A() - 320) < 0.5);
        jump();
        run.playUntil(1, () -> level.player.locked);
        assertTrue(gameState.rumbleSound.k());
        // The player's body is kinematic during the ride and dynamic again at the warp point.
        assertEquals(BodyDef.BodyType.KinematicBody, level.player.body.getType());
        run.play(2);
        assertEquals(900, balloon.A(), 0.5);
        assertTrue(level.player.A() > 900);
        // set down at the warp point in the sub-area, with its music and background
        run.playUntil(0.5, () -> !level.player.locked);
        // 2016 px is 63 world units.
        assertEquals(2016, level.player.body.getPosition().x * 32, 0.5);
        assertEquals(BodyDef.BodyType.DynamicBody, level.player.body.getType());
        assertEquals(1856, gameState.camera.b(), 0);
        assertEquals(3072, gameState.camera.c(), 0);
        assertSame(gameState.warpMusic, level.currentMusic);
        assertTrue(gameState.warpMusic.k());
        assertTrue(level.backgroundLayer.isVisible());
        run.play(1);
        assertEquals(2016, level.player.z(), 0.5);
        // A second later the sprite has caught up with its body: z() 2016 and A() 92.7, each
        // within 0.5.
        assertEquals(92.7, level.player.A(), 0.5);
    }

    @Test
    public void aPlainBlockOnlyBumpsForASmallPlayerAndBreaksForABigOne() {
        // down level 7's pipe into the sub-area, where the plain block stands with no enemy about
        start(7);
        run.press(RIGHT);
        run.playUntil(2, () -> level.player.z() > 330);
        jump();
        run.playUntil(3, () -> level.player.locked);
        run.release(RIGHT);
        run.playUntil(3, () -> !level.player.locked);
        // Column 2592 / 32 - 1 = 80 of row 16.
        final QuestionBlock block = (QuestionBlock) block(2592);
        walkPast(RIGHT, 2586);
        gameState.coinSound.h();
        jump();
        // The small player's bump lifts the block's A() above 192, and it settles back to exactly
        // 192.
        run.playUntil(0.3, () -> block.A() > 192);
        assertTrue(gameState.coinSound.k());
        run.play(0.8);
        assertEquals(192, block.A(), 0);
        // No score, and the block is still visible: a small player's bump leaves it whole.
        assertEquals(0, level.score);
        assertTrue(block.isVisible());
        // powerUp(1) is called directly, with 1.1 s to finish, instead of taking a pickup.
        level.player.powerUp(1);
        run.play(1.1);
        final int items = level.pickupLayer.M();
        jump();
        run.playUntil(0.5, () -> !block.isVisible());
        // its pieces fly up and apart, then fall out of the view
        assertEquals(items + 4, level.pickupLayer.M());
        final org.andengine.c.a_2 piece = level.pickupLayer.getChildByIndex(items);
        final float x = piece.z(), y = piece.A();
        run.play(0.2);
        assertTrue(piece.z() < x && piece.A() > y);
        run.play(0.6);
        assertEquals(1, level.blocksDestroyed);
        assertEquals(10, level.score);
        assertTrue(gameState.stompSound.k());
        assertNull(level.tileGrid[block.tileRow][block.tileColumn + 1]);
        assertNull(level.tileGrid[block.tileRow - 1][block.tileColumn]);
        // The block's own body is gone, while the body at y 240 above it, tagged enemy_obstacle,
        // stays.
        assertNull(bodyAt(2592, 192));
        assertEquals("enemy_obstacle", bodyAt(2592, 240).getUserData());
        // The pieces are removed within a second, and the layer returns to its size before the
        // break.
        run.playUntil(1, () -> level.pickupLayer.M() == items);
        // the player now jumps through where the block was
        jump();
        run.playUntil(1, () -> level.player.A() > 180);
    }

    @Test
    public void aBigPlayerGetsPowerUpsAndEachPickupPaysOnceToTheLivingPlayer() {
        start(3);
        // Starts big, so the mushroom block releases a power-up instead of a mushroom.
        level.player.powerUp(1);
        run.play(1.1);
        // the mushroom block gives a big player a power-up, taken from above
        walkPast(RIGHT, 538);
        jumpAndLand();
        final SpawnedPowerUpPickup powerUp = at(level.pickupLayer, SpawnedPowerUpPickup.class, 544);
        assertNotNull(powerUp);
        // No mushroom at all is released for a big player.
        assertEquals(0, count(SpawnedMushroomPickup.class));
        jumpAndLand();
        // The second bump from below does not hand over the power-up; the level stays 1.
        assertEquals(1, level.player.powerLevel);
        // While dead is true, landing on the power-up leaves the level at 1. The pickup is paid
        // within 0.1 s once dead is false again.
        level.player.dead = true;
        placeOnBlock(544);
        assertEquals(1, level.player.powerLevel);
        level.player.dead = false;
        run.play(0.1);
        assertEquals(2, level.player.powerLevel);
        assertEquals(100, level.score);
        run.play(1.1);
        level.player.powerDown();
        run.play(1.1);
        // A single powerDown() from 2 gives 0, and the score keeps its 100.
        assertEquals(0, level.player.powerLevel);
        assertEquals(100, level.score);
        // the diamond above its block, reached by a jump beside it
        level.player.powerUp(1);
        run.play(1.1);
        walkPast(LEFT, 420);
        jumpAndLand();
        gameState.pickupSound.h();
        walkPast(LEFT, 362);
        jumpAndLand();
        // The diamond adds 350, from 100 to 450, and the pickup sound plays.
        assertEquals(450, level.score);
        assertTrue(gameState.pickupSound.k());
        jumpAndLand();
        // A third jump takes nothing more: each pickup pays once.
        assertEquals(450, level.score);
    }

    /** Puts the player above the block at x and lets it land there, as the respawn puts it from above. */
    private void placeOnBlock(final float x) {
        // 300 px up is 9.375 world units, and x is converted the same way. The velocity is zeroed
        // so the drop starts from rest.
        level.player.body.setTransform(x / 32, 300f / 32, 0);
        level.player.body.setLinearVelocity(0, 0);
        run.play(0.6);
    }

    @Test
    public void anItemBlockReleasesEachKindItsWay() {
        // Level 5's three item blocks are found by their released items near x 353, 480 and 608.
        start(5);
        level.player.powerUp(1);
        run.play(1.1);
        walkPast(RIGHT, 346);
        jumpAndLand();
        assertNotNull(at(level.pickupLayer, ItemBlockDiamondPickup.class, 353));
        walkPast(RIGHT, 474);
        jumpAndLand();
        final ItemBlockPowerUpPickup powerUp = at(level.pickupLayer, ItemBlockPowerUpPickup.class, 480);
        assertNotNull(powerUp);
        walkPast(RIGHT, 602);
        jumpAndLand();
        // Any org.andengine.c.e.e child centred at 608 is taken as the balloon.
        final org.andengine.c.e.e balloon = at(level.pickupLayer, org.andengine.c.e.e.class, 608);
        placeOnBlock(480);
        // Landing on the item-block power-up from above gives level 2 and 100 points.
        assertEquals(2, level.player.powerLevel);
        assertEquals(100, level.score);
        run.play(1.5);
        assertEquals(352, balloon.A(), 0.5);
        // the balloon, reached, takes the player away
        level.player.body.setTransform(608f / 32, 352f / 32, 0);
        run.playUntil(0.2, () -> level.player.respawning);
        assertTrue(gameState.rumbleSound.k());
    }
}
