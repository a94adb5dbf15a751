/*
 * Keeps a dynamic Box2D body sliding sideways at a fixed speed and reverses it whenever a wall
 * stops it, then runs the subclass's collection test in the same frame. The vertical velocity is
 * always carried over, so gravity and landings stay with the physics.
 */
package com.dorlalor.world.adventure.player.collectible;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * A mushroom pickup that slides along on its own body and turns where it is blocked. The
 * subclass's checkCollection() runs each frame until hide().
 */
public class CollectibleMushroom extends org.andengine.c.e.e {

	/** Sideways speed in metres per second. */
	private static final float SPEED = 3f;

	public Body body;
	private float direction = 1;
	/**
	 * False until the first frame has set a velocity. The body starts at rest, so without this
	 * flag the first frame would read an x velocity of 0 and turn it around at once.
	 */
	private boolean moving = false;

	public CollectibleMushroom(final float x, final float y, final org.andengine.opengl.c.c.b pTextureRegion,
			final org.andengine.opengl.d.e vertexBufferManager, final org.andengine.d.a.a.e physicsWorld,
			final FixtureDef pFixtureDef) {
		super(x, y, pTextureRegion, vertexBufferManager);
		body = org.andengine.d.a.a.d.a(physicsWorld, x, y, B(), D(), BodyDef.BodyType.DynamicBody, pFixtureDef);
		body.setFixedRotation(true);
		physicsWorld.a(new org.andengine.d.a.a.b(this, body, true, false));
	}

	/**
	 * Per-frame test of the subclass: the player takes the pickup.
	 */
	public void checkCollection() {
	}

	/**
	 * Takes the pickup away: invisible, no longer updated, its body switched off.
	 */
	public final void hide() {
		b(false);
		c(true);
		body.setActive(false);
	}

	@Override
	protected void a(final float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		// Once it moves, a velocity of 0 after the step means a wall stopped it.
		if (moving && body.getLinearVelocity().x == 0) {
			direction = -direction;
		}
		// The speed is set again every frame: direction -1 gives -3 m/s. Keeping y lets a fall go
		// on.
		body.setLinearVelocity(SPEED * direction, body.getLinearVelocity().y);
		moving = true;
		checkCollection();
	}
}
