/*
 * Adds no behaviour to CheckpointSprite; only its type sets it apart from the other pickups built
 * on that class.
 */
package com.dorlalor.world.adventure.player.collectible;

/**
 * A power-up pickup. It runs like the other pickup sprites: the subclass's checkCollection() each frame until
 * hide().
 */
public class CollectiblePowerUp extends CheckpointSprite {

	public CollectiblePowerUp(final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e vertexBufferManager) {
		super(x, y, pTextureRegion, vertexBufferManager);
	}
}
