package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.BumpableBlock;
import com.dorlalor.world.adventure.player.collectible.CoinSprite;
import com.dorlalor.world.adventure.player.collectible.CollectibleMushroom;

import org.andengine.c.a.l;
import org.andengine.c.a.o;
import org.andengine.c.a.p;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * A bumpable block that releases the item named in its tmx object when the player meets it under
 * the conditions in update; it does this at most once per instance.
 */
final class ItemPickup extends BumpableBlock {

    /**
     * The level.
     */
    LevelScene level;

    /**
     * The tmx object.
     */
    final org.andengine.d.b.d tmxObject;

    /** The tile row. */
    final int tileRow;

    /** The tile column. */
    final int tileColumn;

	private boolean collected = false;

    /**
     * Instantiates a new item block.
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
    ItemPickup(final LevelScene level, final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
               final org.andengine.opengl.d.e vertexBufferManager, final PhysicsWorld physicsWorld,
               final FixtureDef pFixtureDef, final org.andengine.d.b.d tmxObject, final int row, final int column) {
        // The block's callbacks and pickups reach sounds, score and the player through level, so
        // level must be set before any of them run.
        super(x, y, pTextureRegion, vertexBufferManager, physicsWorld, pFixtureDef);
        // Unlike QuestionBlock's, this field is not final and can be reassigned after
        // construction.
        this.level = level;
        this.tmxObject = tmxObject;
        this.tileRow = row;
        this.tileColumn = column;
    }

	@Override
	public final void update() {
		// Blocks off the camera never react.
		if (this.isOffScreen(this.level.levelCamera)) {
			return;
		}

		// The scene-wide bumpEnabled flag also blocks every other ItemPickup once one of them
		// fires, until something sets it again.
		if (!this.level.bumpEnabled || this.collected) {
			return;
		}

		// Every check must pass: overlap, y of the velocity not below zero, player A() below this
		// A(), z() within half of B() (for B() = 40, under 20) and player alive.
		if (this.level.player.collidesWith(this) &&
			this.level.player.body.getLinearVelocity().y >= 0 &&
			this.level.player.A() < this.A() &&
			Math.abs(this.level.player.z() - this.z()) < this.B() / 2 &&
			!this.level.player.dead) {

			// Both flags are set before any item is built, so a later frame cannot release a
			// second item.
			this.collected = true;
			this.level.bumpEnabled = false;

			// The name of the first property decides which item is released
			org.andengine.d.b.i<org.andengine.d.b.g> items = this.tmxObject.e;
			// An empty list releases nothing, but the block is still marked used below.
			final int itemCount = items.size();

			if (itemCount != 0) {

				// Only the first entry's name is read; any other entries are ignored.
				if (items.get(0).a.equals("coin")) {
					this.level.coinsCollected++;
					this.level.refreshCoins();

					if (this.level.resources.coinSound != null) {
						this.level.resources.coinSound.e();
					}

					// The hit sound is scheduled 0.1 seconds later through a timer instead of
					// playing now.
					final ItemBlockHitSound hitSound = new ItemBlockHitSound(this);
					this.a(new org.andengine.b.b.b.b(0.1F, hitSound));

					final CoinSprite coin = new CoinSprite(
							this.z(),
							this.A() + this.D() / 2 + 20 + this.level.resources.coinRegion.c() / 2,
							this.level.resources.coinRegion,
							this.level.vertexBuffer);
					this.level.addEntity(coin);
					this.level.addScore(50);

				} else {
					// Any name other than coin plays the coin sound, even one matched by no
					// branch below, which then spawns nothing.
					if (this.level.resources.coinSound != null) {
						this.level.resources.coinSound.e();
					}

					if (items.get(0).a.equals("star")) {
						if (this.level.resources.pickupSound != null) {
							this.level.resources.pickupSound.e();
						}
						float starX = this.z() + 1.0F;
						float starY = this.A() + 11.0F;
						ItemBlockStarPickup star = new ItemBlockStarPickup(this, starX, starY, this.level.resources.starRegion, this.level.vertexBuffer);
						this.level.pickupLayer.c(star);
					} else if (items.get(0).a.equals("diamond")) {
						if (this.level.resources.pickupSound != null) {
							this.level.resources.pickupSound.e();
						}
						float diamondX = this.z() + 1.0F;
						float diamondY = this.A() + this.D() / 2.0F + 20.0F;
						ItemBlockDiamondPickup diamond = new ItemBlockDiamondPickup(this, diamondX, diamondY, this.level.resources.diamondRegion, this.level.vertexBuffer);
						this.level.addEntity(diamond);
					} else if (items.get(0).a.equals("mush")) {
						if (this.level.resources.powerUpSound != null) {
							this.level.resources.powerUpSound.e();
						}
						// Power level 0 gets a physics mushroom; any other level gets the
						// power-up, added to pickupLayer instead of the scene.
						if (this.level.player.powerLevel == 0) {
							float mushroomX = this.z();
							float mushroomY = this.A() + 10.0F;
							FixtureDef mushroomFixture = org.andengine.d.a.a.d.a(0.0F, 0.0F, 0.0F, false, (short) 4, (short) 129);
							CollectibleMushroom mushroom = new ItemBlockMushroomPickup(this, mushroomX, mushroomY, this.level.resources.mushroomRegion, this.level.vertexBuffer, this.level.physicsWorld, mushroomFixture);
							mushroom.b(0);
							this.level.addEntity(mushroom);
							this.level.registerMushroom();
						} else {
							float powerUpX = this.z();
							float powerUpY = 11.0F + this.A();
							ItemBlockPowerUpPickup powerUp = new ItemBlockPowerUpPickup(this, powerUpX, powerUpY, this.level.resources.powerUpRegion, this.level.vertexBuffer);
							this.level.pickupLayer.c(powerUp);
						}
					} else if (items.get(0).a.equals("baloon")) {
						float balloonX = this.z();
						// The balloon is built at 800 and then moved from there to 160 above this
						// block over 2 seconds.
						org.andengine.c.e.e balloon = new org.andengine.c.e.e(balloonX, 800.0F, this.level.resources.balloonRegion, this.level.vertexBuffer);
						balloon.J();
						if (this.level.resources.balloonSound != null) {
							this.level.resources.balloonSound.e();
						}
						float fromY = balloon.A();
						float toY = this.A() + 160.0F;
						ItemBlockBalloon riseListener = new ItemBlockBalloon(this, balloon);
						balloon.a(new l(2.0F, fromY, toY, riseListener));
						// Two one-second steps with the same pair of values swapped, wrapped
						// together and attached to the balloon.
						org.andengine.c.a.h[] wobble = {new o(1.0F, 0.95F, 1.05F), new o(1.0F, 1.05F, 0.95F)};
						p wobbleSequence = new p(wobble);
						balloon.a(new org.andengine.c.a.i(wobbleSequence));
						this.level.addEntity(balloon);
					}
				}
			}

			// Runs for every branch, including an empty list or an unknown name.
			this.hide(false);
			this.tileIndex = this.tier * 3 + 1;
		}
	}
}
