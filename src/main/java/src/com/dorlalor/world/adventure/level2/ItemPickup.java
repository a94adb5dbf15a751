package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.player.PhysicsSprite;
import com.dorlalor.world.adventure.player.items.CoinSprite;
import com.dorlalor.world.adventure.player.items.CollectibleMushroom;

import org.andengine.c.a.l;
import org.andengine.c.a.o;
import org.andengine.c.a.p;

/**
 * Block that releases the item named in itemData when the player meets it under the conditions in
 * onUpdate; it does this at most once per instance.
 */
final class ItemPickup extends PhysicsSprite {
	private boolean collected = false;
	final LevelScene scene;
	final org.andengine.d.b.d itemData;

	ItemPickup(LevelScene scene, float x, float y, org.andengine.opengl.c.c.c texture, org.andengine.opengl.d.e vbo, org.andengine.d.a.a.e world, FixtureDef def, org.andengine.d.b.d itemData) {
		super(x, y, texture, vbo, world, def);
		this.scene = scene;
		this.itemData = itemData;
	}

	@Override
	public final void onUpdate() {
		// Instances tagged with the scene tag never react.
		if (this.hasTag(this.scene.sceneTag)) {
			return;
		}

		// The scene-wide stompEnabled flag also blocks every other ItemPickup once one of them
		// fires, until something sets it again.
		if (!this.scene.stompEnabled || this.collected) {
			return;
		}

		// Every check must pass: overlap, b of the velocity not below zero, player A() below this
		// A(), z() within half of B() (for B() = 40, under 20) and player alive.
		if (this.scene.player.collidesWith(this) &&
			this.scene.player.body.getLinearVelocity().b >= 0 &&
			this.scene.player.A() < this.A() &&
			Math.abs(this.scene.player.z() - this.z()) < this.B() / 2 &&
			!this.scene.player.dead) {

			// Both flags are set before any item is built, so a later frame cannot release a
			// second item.
			this.collected = true;
			this.scene.stompEnabled = false;

			// The name of the first property decides which item is released
			org.andengine.d.b.i<org.andengine.d.b.g> items = this.itemData.e;
			// An empty list releases nothing, but the block is still marked used below.
			final int itemCount = items.size();

			if (itemCount != 0) {

				// Only the first entry's name is read; any other entries are ignored.
				if (items.get(0).a.equals("coin")) {
					this.scene.coinsCollected++;
					this.scene.refreshCoins();

					if (this.scene.game.switchSound != null) {
						this.scene.game.switchSound.e();
					}

					// The hit sound is scheduled 0.1 seconds later through a timer instead of
					// playing now.
					final ItemBlockHitSound hitSound = new ItemBlockHitSound(this);
					this.a(new org.andengine.b.b.b.b(0.1F, hitSound));

					final CoinSprite coin = new CoinSprite(
							this.z(),
							this.A() + this.D() / 2 + 20 + this.scene.game.switchRegion.c() / 2,
							this.scene.game.switchRegion,
							this.scene.vertexBuffer);
					this.scene.addEntity(coin);
					this.scene.addScore(50);

				} else {
					// Any name other than coin plays the switch sound, even one matched by no
					// branch below, which then spawns nothing.
					if (this.scene.game.switchSound != null) {
						this.scene.game.switchSound.e();
					}

					if (items.get(0).a.equals("star")) {
						if (this.scene.game.leverSound != null) {
							this.scene.game.leverSound.e();
						}
						float starX = this.z() + 1.0F;
						float starY = this.A() + 11.0F;
						org.andengine.d.a.a.d.a(0.0F, 1.0F, 0.0F, false, (short) 4, (short) 129);
						StarPickup star = new StarPickup(this, starX, starY, this.scene.game.starRegion, this.scene.vertexBuffer);
						this.scene.itemLayer.c(star);
					} else if (items.get(0).a.equals("diamond")) {
						if (this.scene.game.leverSound != null) {
							this.scene.game.leverSound.e();
						}
						float diamondX = this.z() + 1.0F;
						float diamondY = this.A() + this.D() / 2.0F + 20.0F;
						org.andengine.d.a.a.d.a(0.0F, 0.6F, 0.0F, false, (short) 4, (short) 129);
						DiamondPickup diamond = new DiamondPickup(this, diamondX, diamondY, this.scene.game.diamondRegion, this.scene.vertexBuffer);
						this.scene.addEntity(diamond);
					} else if (items.get(0).a.equals("mush")) {
						if (this.scene.game.powerUpSound != null) {
							this.scene.game.powerUpSound.e();
						}
						// Power level 0 gets a physics mushroom; any other level gets the
						// power-up, added to itemLayer instead of the scene.
						if (this.scene.player.powerLevel == 0) {
							float mushroomX = this.z();
							float mushroomY = this.A() + 10.0F;
							FixtureDef mushroomFixture = org.andengine.d.a.a.d.a(0.0F, 0.0F, 0.0F, false, (short) 4, (short) 129);
							CollectibleMushroom mushroom = new MushroomPickup(this, mushroomX, mushroomY, this.scene.game.mushroomRegion, this.scene.vertexBuffer, this.scene.physicsWorld, mushroomFixture);
							mushroom.b(0);
							this.scene.addEntity(mushroom);
							this.scene.registerMushroom();
						} else {
							float powerUpX = this.z();
							float powerUpY = 11.0F + this.A();
							PowerUpPickup powerUp = new PowerUpPickup(this, powerUpX, powerUpY, this.scene.game.powerUpRegion, this.scene.vertexBuffer);
							this.scene.itemLayer.c(powerUp);
						}
					} else if (items.get(0).a.equals("baloon")) {
						float balloonX = this.z();
						// The balloon is built at 800 and then moved from there to 160 above this
						// block over 2 seconds.
						org.andengine.c.e.e balloon = new org.andengine.c.e.e(balloonX, 800.0F, this.scene.game.balloonRegion, this.scene.vertexBuffer);
						balloon.J();
						if (this.scene.game.balloonSound != null) {
							this.scene.game.balloonSound.e();
						}
						float fromY = balloon.A();
						float toY = this.A() + 160.0F;
						BalloonRiseListener riseListener = new BalloonRiseListener(this, balloon);
						balloon.a(new l(2.0F, fromY, toY, riseListener));
						// Two one-second steps with the same pair of values swapped, wrapped
						// together and attached to the balloon.
						org.andengine.c.a.h[] wobble = {new o(1.0F, 0.95F, 1.05F), new o(1.0F, 1.05F, 0.95F)};
						p wobbleSequence = new p(wobble);
						balloon.a(new org.andengine.c.a.i(wobbleSequence));
						this.scene.addEntity(balloon);
					}
				}
			}

			// Runs for every branch, including an empty list or an unknown name.
			this.markUsed();
		}
	}
}
