/*
 * Ties a sprite to a Box2D body built in its constructor and gates a per-frame hook for
 * subclasses. Each frame, a(float) runs the inherited step first and then update(), unless
 * startFalling() has been called. Subclasses only override update() and call startFalling() once,
 * when their own logic says the fall begins.
 */
package com.dorlalor.world.adventure.player;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * A sprite that follows its own box body, held by the body type it is given until the subclass
 * lets it fall. The subclass's update() runs each frame until startFalling(). The body is the
 * sprite's middle half in height: the sprite reaches a quarter of its height above it, so a player
 * standing on it (a small one's sprite, squashed about its centre, ends some pixels above its
 * body) still meets the sprite.
 */
public abstract class PhysicsEntity extends org.andengine.c.e.a_2 {

	public Body body;
	/**
	 * Only ever set to true, so once startFalling() runs, update() stays off for the rest of the
	 * entity's life.
	 */
	private boolean falling;

	public PhysicsEntity(final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e vertexBufferManager, final org.andengine.d.a.a.e physicsWorld,
			final BodyDef.BodyType bodyType, final FixtureDef pFixtureDef, final org.andengine.b.a.a_2 camera,
			final int mode, final PlayerEntity pPlayer, final float angle, final int zIndex) {
		super(x, y, pTextureRegion, vertexBufferManager);
		falling = false;
		body = org.andengine.d.a.a.d.a(physicsWorld, x, y, B(), D() / 2, bodyType, pFixtureDef);
		// Fixed rotation keeps the body upright when it is struck off its centre.
		body.setFixedRotation(true);
		physicsWorld.a(new org.andengine.d.a.a.b(this, body, true, false));
	}

	/**
	 * Per-frame hook of the subclass.
	 */
	public void update() {
	}

	/**
	 * The fall starts: update() is no longer called.
	 */
	public void startFalling() {
		falling = true;
	}

	public final void addTimer(final org.andengine.b.b.c pUpdateHandler) {
		a(pUpdateHandler);
	}

	@Override
	protected void a(final float pSecondsElapsed) {
		// The inherited step runs before the hook, so update() sees this frame's state.
		super.a(pSecondsElapsed);
		if (!falling) {
			update();
		}
	}
}
