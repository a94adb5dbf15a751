package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.BumpableBlock;
import com.dorlalor.world.adventure.player.collectible.CoinSprite;

import org.andengine.c.a.l;
import org.andengine.c.a.o;
import org.andengine.c.a.p;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * A question block that gives coins or spawns an item when the player bumps it from below.
 */
final class QuestionBlock extends BumpableBlock {

    /** The level. */
    final LevelScene level;

    /** The tmx object. */
    final org.andengine.d.b.d tmxObject;

    /** The spent. */
    private boolean spent = false;

    /** The coins enabled. */
    boolean coinsEnabled = true;

    /** The coin given. */
    private boolean coinGiven = false;

    /** The start y. */
    private float startY = this.getY();

    /** The tile row. */
    final int tileRow;

    /** The tile column. */
    final int tileColumn;

    /**
     * Instantiates a new question block.
     *
     * @param level the level
     * @param x the x
     * @param y the y
     * @param pTextureRegion the texture region
     * @param vertexBufferManager the vertex buffer manager
     * @param physicsWorld the physics world
     * @param pFixtureDef the fixture def
     * @param tmxObject the tmx object
     * @param row the row
     * @param column the column
     */
    QuestionBlock(final LevelScene level, final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
                  final org.andengine.opengl.d.e vertexBufferManager, final PhysicsWorld physicsWorld,
                  final FixtureDef pFixtureDef, final org.andengine.d.b.d tmxObject, final int row, final int column) {
        // Field initialisers such as startY run after this super call, so startY holds the
        // position the super constructor set.
        super(x, y, pTextureRegion, vertexBufferManager, physicsWorld, pFixtureDef);
        this.level = level;
        this.tmxObject = tmxObject;
        this.tileRow = row;
        this.tileColumn = column;
    }

    /* (non-Javadoc)
     * @see com.dorlalor.world.adventure.player.BumpableBlock#update()
     */
    @Override
    public final void update() {

        // A bump needs bumpEnabled on the level, a block that is not spent and is back at its
        // start y (not mid-bump), and a live player. The player must be touching it, not moving
        // down, below it and within half its width horizontally. Both power-level branches ask the
        // same thing.
        if (!isOffScreen(level.levelCamera) && level.bumpEnabled && (((level.player.powerLevel > 0) && !spent && (getY() == startY)) ||
                (level.player.powerLevel == 0) && !spent && (getY() == startY)) && level.player.collidesWith(this)
                && (level.player.body.getLinearVelocity().y >= 0f) && (level.player.getY() < getY()) && (Math.abs(level.player.getX() - getX()) < getWidth() / 2) && !level.player.dead) {

            // Only the entry at index 1 is read to pick the contents. A block with a single entry
            // holds nothing and either breaks or just bumps further down.
            org.andengine.d.b.i<org.andengine.d.b.g> properties = this.tmxObject.e;

            // Disable Bumping Temporarily during Bump Animation
            level.bumpEnabled = false;

            // Spent Question Blocks and Mushroom Blocks
            if ((level.player.powerLevel > 0 && properties.size() == 1)) {
                // An empty block hit by a powered-up player is marked spent before the break
                // branch below removes it.
                spent = true;
            }

            // Initial Bump - Spawn items and delete block, or make block spent
            if (properties.size() > 1) {

                // COIN QUESTION BLOCK
                if (properties.get(1).a.equals("coin")) {
                    // coinsEnabled stays true until the first reset timer fires, 3 seconds after
                    // the first coin bump, and every bump in that window gives a coin.
                    if (coinsEnabled) {
                        // HIT SOUND
                        if (level.resources.coinSound != null) {
                            level.resources.coinSound.play();
                        }

                        // Add Coin
                        level.coinsCollected++;
                        // The counter is raised before refreshCoins, so the display shows the new
                        // total.
                        level.refreshCoins();

                        // SOUND
                        QuestionBlockHitSound hitSound = new QuestionBlockHitSound(this);

                        // Add The bump sound a slight fraction of a second later
                        addTimer(new TimerHandler(0.1f, hitSound));


                        // COIN ANIMATION
                        // Coin starts above the Question Block
                        final float coinX = getX();
                        // The coin starts 20 above the block's top edge plus half of
                        // coinTexture.c(). For a 64-high block at y 200 that is 200 + 32 + 20,
                        // plus that half.
                        final float coinY = (getY() + (getHeight() / 2f) + 20f + level.resources.coinRegion.c() / 2f);
                        final org.andengine.opengl.c.c.c coinTexture = level.resources.coinRegion;
                        final org.andengine.opengl.d.e vbm = level.vertexBuffer;
                        final CoinSprite coin = new CoinSprite(coinX, coinY, coinTexture, vbm);
                        level.addEntity(coin);

                        // Add Points
                        level.addScore(50);

                    } else {
                        // Coins Not Enabled

                        tileIndex = tier * 3 + 1;
                        // Once the window has closed, this bump spends the block but still gives
                        // one last coin, guarded by coinGiven so it is paid only once.
                        spent = true;

                        // For this one bump, give a coin
                        if (!coinGiven) {
                            // COIN GIVEN BUMP
                            level.coinsCollected++;
                            level.refreshCoins();

                            // COIN SOUND
                            if (level.resources.coinSound != null) {
                                level.resources.coinSound.play();
                            }

                            // SOUND
                            final QuestionBlockBumpSound bumpSound = new QuestionBlockBumpSound(this);

                            // Add The bump sound a slight fraction of a second later
                            addTimer(new TimerHandler(0.1f, bumpSound));

                            // Add a visible coin above the block
                            final float coinX = getX();
                            // Same placement as the coin given during the coin window.
                            final float coinY = (getY() + (getHeight() / 2f) + 20f + level.resources.coinRegion.c() / 2f);
                            final org.andengine.opengl.c.c.c coinTexture = level.resources.coinRegion;
                            final org.andengine.opengl.d.e vbm = level.vertexBuffer;
                            final CoinSprite coin = new CoinSprite(coinX, coinY, coinTexture, vbm);
                            level.addEntity(coin);

                            // Add Points
                            level.addScore(50);

                            // This is the last coin given
                            coinGiven = true;
                        }
                    }

                } else {
                    // NON COIN QUESTION BLOCK

                    // SOUND
                    if (level.resources.coinSound != null) {
                        // Every non-coin content plays the coin sound first and then its own
                        // sound.
                        level.resources.coinSound.play();
                    }

                    // POWER UP APPEARANCES AND SOUND

                    // STAR
                    if (properties.get(1).a.equals("star")) {

                        // SOUND
                        if (level.resources.pickupSound != null) {
                            level.resources.pickupSound.play();
                        }

                        // Add Collectible Star
                        final float itemX = getX() + 1;
                        // Spawn offsets differ by kind: star 11 above the centre, diamond 20 clear
                        // of the top edge, mushroom 10, power-up 11. Only the star and diamond
                        // shift 1 to the right.
                        final float itemY = getY() + 11f;
                        final org.andengine.opengl.c.c.c starTexture = level.resources.starRegion;
                        final org.andengine.opengl.d.e vbm = level.vertexBuffer;
                        final SpawnedStarPickup star = new SpawnedStarPickup(this, itemX, itemY, starTexture, vbm);
                        // The star and both upgrades go on pickupLayer, while coins, diamonds and
                        // the balloon go through addEntity.
                        level.pickupLayer.attachChild(star);

                    // DIAMOND
                    } else if (properties.get(1).a.equals("diamond")) {

                        // SOUND
                        if (level.resources.pickupSound != null) {
                            level.resources.pickupSound.play();
                        }

                        // Add Collectible Diamond
                        final float itemX = getX() + 1;
                        final float itemY = getY() + (getHeight() / 2f) + 20f;
                        final org.andengine.opengl.c.c.c diamondTexture = level.resources.diamondRegion;
                        final org.andengine.opengl.d.e vbm = level.vertexBuffer;
                        final SpawnedDiamondPickup diamond = new SpawnedDiamondPickup(this, itemX, itemY, diamondTexture, vbm);
                        level.addEntity(diamond);

                    // MUSHROOM
                    } else if (properties.get(1).a.equals("mush")) {

                        // SOUND
                        if (level.resources.powerUpSound != null) {
                            level.resources.powerUpSound.play();
                        }

                        // Small Player - Mushroom
                        if (level.player.powerLevel == 0) {
                            // Add Collectible Mushroom
                            final float itemX = getX();
                            final float itemY = getY() + 10f;

                            // A small player (power level 0) gets the mushroom, and any higher
                            // level gets the power-up instead.
                            final org.andengine.opengl.c.c.b mushroomTexture = level.resources.mushroomRegion;
                            final org.andengine.opengl.d.e vbm = level.vertexBuffer;
                            final PhysicsWorld physicsWorld = level.physicsWorld;
                            // Category bits 4 and mask 128+1 = 129, so the mushroom can only
                            // collide with categories 1 and 128. Density, elasticity and friction
                            // are all 0.
                            final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, (short) 4, (short) (128+1));

                            final SpawnedMushroomPickup mushroom = new SpawnedMushroomPickup(this, itemX, itemY, mushroomTexture, vbm, physicsWorld, fixtureDef);
                            level.pickupLayer.attachChild(mushroom);
                        } else {
                            // Big Player Does Not Get Mushroom - Power Up Instead
                            // Add Collectible Power Up
                            final float itemX = getX();
                            final float itemY = getY() + 11f;
                            final org.andengine.opengl.c.c.c powerUpTexture = level.resources.powerUpRegion;
                            final org.andengine.opengl.d.e vbm = level.vertexBuffer;
                            final SpawnedPowerUpPickup powerUp = new SpawnedPowerUpPickup(this, itemX, itemY, powerUpTexture, vbm);
                            level.pickupLayer.attachChild(powerUp);
                        }

                    } else if (properties.get(1).a.equals("baloon")) {
                        // Balloon
                        final float itemX = getX();
                        final org.andengine.opengl.c.c.b balloonTexture = level.resources.balloonRegion;
                        final org.andengine.opengl.d.e vbm = level.vertexBuffer;
                        // The balloon is created at y 800.
                        final org.andengine.c.e.e balloon = new org.andengine.c.e.e(itemX, 800f, balloonTexture, vbm);
                        balloon.J();

                        if (level.resources.balloonSound != null) {
                            level.resources.balloonSound.play();
                        }

                        // Move to just above the block, then loop the two modifiers
                        final float fromY = balloon.getY();
                        // The target is 160 above the block, so a block at y 300 gives 460.
                        final float toY = getY() + 160;
                        // SpawnedBalloon's callback is what registers BalloonUpdater, so the
                        // player check starts only when that callback runs.
                        final SpawnedBalloon riseListener = new SpawnedBalloon(this, balloon);
                        balloon.registerEntityModifier(new l(2f, fromY, toY, riseListener));
                        final org.andengine.c.a.h[] balloonModifiers = new org.andengine.c.a.h[] {
                            new o(1, 0.95f, 1.05f),
                            new o(1, 1.05f, 0.95f)
                        };
                        final p balloonSequence = new p(balloonModifiers);
                        balloon.registerEntityModifier(new org.andengine.c.a.i(balloonSequence));

                        level.addEntity(balloon);
                    }
                }

            }

            // This second pass over the same properties decides the block's own fate after its
            // contents were handled.
            if (properties.size() > 1) {
                if ((properties.get(1).a.equals("coin"))) {

                    // Coin blocks only hide and stay usable for further bumps.
                    hide(false);

                    QuestionBlockResetTimer resetTimer = new QuestionBlockResetTimer(this);

                    // Each coin bump schedules another 3 second timer, and the first one to fire
                    // ends the coin window.
                    addTimer(new TimerHandler(3f, resetTimer));

                } else {
                    // Any other content is one-shot, so the block is spent at once.
                    spent = true;
                    hide(false);
                    tileIndex = (tier * 3) + 1;
                }
            } else {
                // An empty block breaks for a powered-up player and only bumps for a small one.
                if (level.player.powerLevel > 0) {
                    level.blocksDestroyed++;
                    level.addScore(10);

                    hide(true);

                    if (level.resources.stompSound != null) {
                        level.resources.stompSound.play();
                    }
                    LevelScene.spawnBlockPieces(level, this.getX(), this.getY(), this.tier);
                    level.updateTileBlocks(this, false);

                    // Static obstacle for enemies above the removed block
                    if (tileRow > 1 && level.tileGrid[tileRow - 2][tileColumn] == null) {
                        // Added only when row tileRow - 2 exists and is empty in tileGrid. The 64
                        // by 32 static box is centred half the block's width plus 16 above its
                        // centre, e.g. 200 + 32 + 16 = 248 for a 64-wide block at y 200.
                        final Body obstacle = PhysicsFactory.createBoxBody(level.physicsWorld, this.getX(), this.getY() + this.getWidth() / 2 + 16f, 64f, 32f, BodyDef.BodyType.StaticBody, LevelScene.obstacleFixtureDef);
                        // The string is this body's only marker, so code matching it must use the
                        // same text.
                        obstacle.setUserData("enemy_obstacle");
                    }
                } else {
                    if (level.resources.coinSound != null) {
                        level.resources.coinSound.play();
                    }
                    hide(false);
                }
            }
        }
    }

}
