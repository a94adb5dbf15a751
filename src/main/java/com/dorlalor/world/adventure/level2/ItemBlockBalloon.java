package com.dorlalor.world.adventure.level2;

/**
 * Starts watching for the player once the balloon spawned by an item block has moved into place.
 */
final class ItemBlockBalloon implements org.andengine.c.a.h.a_2 {

    /** The block. */
    final ItemPickup block;

    /** The balloon. */
    final org.andengine.c.e.e balloon;

    /**
     * Instantiates a new item block balloon.
     *
     * @param block the block
     * @param pBalloonSprite the balloon sprite
     */
    ItemBlockBalloon(final ItemPickup block, final org.andengine.c.e.e pBalloonSprite) {
        this.block = block;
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
        // Registered on the balloon, so the player check runs on each balloon update from here on.
        // Each call adds another updater.
        balloon.registerUpdateHandler(new ItemBlockBalloonUpdater(this));
    }

}
