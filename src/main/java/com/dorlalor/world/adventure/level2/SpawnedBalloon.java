package com.dorlalor.world.adventure.level2;

/**
 * Starts watching for the player once the balloon spawned by a question block has moved into place.
 */
final class SpawnedBalloon implements org.andengine.c.a.h.a_2 {

    /** The block. */
    final QuestionBlock block;

    /** The balloon. */
    final org.andengine.c.e.e balloon;

    /**
     * Instantiates a new spawned balloon.
     *
     * @param pBlock the block
     * @param pBalloonSprite the balloon sprite
     */
    SpawnedBalloon(final QuestionBlock pBlock, final org.andengine.c.e.e pBalloonSprite) {
        this.block = pBlock;
        this.balloon = pBalloonSprite;
    }

    /* (non-Javadoc)
     * @see org.andengine.c.a.h.a_2#a(java.lang.Object)
     */
    @Override
    public final void a(Object arg0) {
    }

    /* (non-Javadoc)
     * @see org.andengine.c.a.h.a_2#a(org.andengine.g.g.g, java.lang.Object)
     */
    @Override
    public final void a(final org.andengine.g.g.g arg0, Object arg1) {
        // The handler is registered on the balloon itself, so the player check runs on every
        // balloon update from now on. Each call adds another updater.
        balloon.registerUpdateHandler(new BalloonUpdater(this));
    }

}
