/*
 * Starts its own animation in the constructor, so no caller has to drive it: a modifier given y
 * and y + 64, whose finish callback makes the same b(false), c(true) calls that hide() makes in
 * the other pickups.
 */
package com.dorlalor.world.adventure.player.collectible;

/**
 * The coin that pops out of a coin block: it rises and is gone.
 */
public class CoinSprite extends org.andengine.c.e.a_2 {

	public CoinSprite(final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e vertexBufferManager) {
		super(x, y, pTextureRegion, vertexBufferManager);
		a(new org.andengine.c.a.l(0.3f, y, y + 64f, new org.andengine.c.a.h.a_2() {
			@Override
			public void a(final Object pItem) {
			}

			@Override
			public void a(final org.andengine.g.g.g pModifier, final Object pItem) {
				b(false);
				c(true);
			}
		}));
	}
}
