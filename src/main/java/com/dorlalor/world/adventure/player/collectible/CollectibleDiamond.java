package com.dorlalor.world.adventure.player.collectible;

/**
 * A diamond pickup. The subclass's checkCollection() runs each frame until hide().
 */
public class CollectibleDiamond extends org.andengine.c.e.a_2 {

	public CollectibleDiamond(final float x, final float y, final org.andengine.opengl.c.c.c pTextureRegion,
			final org.andengine.opengl.d.e vertexBufferManager) {
		super(x, y, pTextureRegion, vertexBufferManager);
	}

	/**
	 * Per-frame test of the subclass: the player takes the pickup.
	 */
	public void checkCollection() {
	}

	/**
	 * Takes the pickup away: invisible and no longer updated.
	 */
	public final void hide() {
		b(false);
		c(true);
	}

	@Override
	protected void a(final float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		checkCollection();
	}
}
