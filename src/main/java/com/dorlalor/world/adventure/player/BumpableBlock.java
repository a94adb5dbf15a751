/*
 * Shows a block whose displayed tile follows tileIndex and gives it a static Box2D body made once
 * at construction. Each frame a(float) copies tileIndex into aM and then calls the subclass's
 * update(). hide() either removes the block and its body or plays a 0.1-second rise and a
 * 0.1-second fall. Both paths end by setting the level's bumpEnabled back to true.
 */
package com.dorlalor.world.adventure.player;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dorlalor.world.adventure.manager.GameState;

/**
 * A block at a map tile with a static body. The subclass's update() runs each frame and tests the
 * bump; hide() plays the bump. The tile shown is tileIndex (tier * 3 + 1 is the spent tile of the
 * tier).
 */
public abstract class BumpableBlock extends org.andengine.c.e.f {

	/** How high the block jumps when bumped. */
	private static final float BUMP_HEIGHT = 16f;

	/**
	 * Starts at 0, and tileIndex is derived from it only in the constructor, so a later tier
	 * change must also update tileIndex.
	 */
	public int tier;
	public int tileIndex;
	public Body body;
	/**
	 * Kept so hide(true) removes the body from the same world that created it.
	 */
	private final org.andengine.d.a.a.e world;

	public BumpableBlock(final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e vertexBufferManager, final org.andengine.d.a.a.e physicsWorld,
			final FixtureDef pFixtureDef) {
		super(x, y, pTextureRegion, vertexBufferManager);
		world = physicsWorld;
		tier = 0;
		tileIndex = tier * 3;
		// Created once at the start position; the bump modifiers in hide() act on the block
		// entity, not on this body.
		body = org.andengine.d.a.a.d.a(physicsWorld, x, y, B(), D(), BodyDef.BodyType.StaticBody, pFixtureDef);
	}

	/**
	 * Per-frame hook of the subclass: the bump test.
	 */
	public void update() {
	}

	/**
	 * True while the block is off-screen for the camera: it is not bumped then.
	 */
	public final boolean isOffScreen(final org.andengine.b.a.a_2 camera) {
		return a(camera);
	}

	/**
	 * Plays the bump: up and back to the start y, then the level takes bumps again. With destroy
	 * the block and its body are gone instead.
	 */
	public final void hide(final boolean destroy) {
		if (destroy) {
			b(false);
			c(true);
			world.a(body);
			// Re-enabled here directly, because no modifier runs on this path to do it.
			GameState.getInstance().levelScene.bumpEnabled = true;
			return;
		}
		// Trace: with startY 100 the block goes to 116 in 0.1 seconds and back to 100 in the next
		// 0.1, ending where it began.
		final float startY = A();
		a(new org.andengine.c.a.p(
				new org.andengine.c.a.l(0.1f, startY, startY + BUMP_HEIGHT),
				new org.andengine.c.a.l(0.1f, startY + BUMP_HEIGHT, startY, new org.andengine.c.a.h.a_2() {
					@Override
					public void a(final Object pItem) {
					}

					@Override
					public void a(final org.andengine.g.g.g pModifier, final Object pItem) {
						// Bumps are re-enabled only when the fall ends, 0.2 seconds after hide()
						// was called.
						GameState.getInstance().levelScene.bumpEnabled = true;
					}
				})));
	}

	public final void addTimer(final org.andengine.b.b.c pUpdateHandler) {
		a(pUpdateHandler);
	}

	@Override
	protected void a(final float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		// aM takes tileIndex before update() runs, so a change update() makes to tileIndex is
		// copied on the next frame.
		aM = tileIndex;
		update();
	}
}
