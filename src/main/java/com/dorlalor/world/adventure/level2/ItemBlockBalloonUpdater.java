package com.dorlalor.world.adventure.level2;

import org.andengine.c.a.l;
import org.andengine.engine.handler.IUpdateHandler;

/**
 * Sends the item block's balloon away with the player once the player reaches it.
 */
final class ItemBlockBalloonUpdater implements IUpdateHandler {

    /** The done. */
    boolean done;

    /** The spawned. */
    final ItemBlockBalloon spawned;

    /**
     * Instantiates a new item block balloon updater.
     *
     * @param balloon the spawned balloon
     */
    ItemBlockBalloonUpdater(final ItemBlockBalloon balloon) {
        this.spawned = balloon;
        this.done = false;
    }

    /* (non-Javadoc)
     * @see org.andengine.engine.handler.IUpdateHandler#reset()
     */
    @Override
    public final void reset() {

    }

    /* (non-Javadoc)
     * @see org.andengine.engine.handler.IUpdateHandler#onUpdate(float)
     */
    @Override
    public final void onUpdate(final float secondsElapsed) {
        // done makes the pickup happen only once. The handler stays registered but does nothing
        // afterwards.
        if (!done) {
            // The player must overlap the balloon, be above its bottom edge (centre y minus half
            // height) and be alive.
            if (spawned.balloon.collidesWith(spawned.block.level.player) && spawned.block.level.player.getY() > spawned.balloon.getY()
                    - spawned.balloon.getHeight() / 2 && !spawned.block.level.player.dead) {
                done = true;

                spawned.balloon.registerEntityModifier(new l(2f, spawned.balloon.getY(), 900f));

                // The respawn gets the balloon together with the level's warpX, warpCameraX and
                // warpCameraY.
                spawned.block.level.player.enterWarp(spawned.balloon, spawned.block.level.warpX, spawned.block.level.warpCameraX, spawned.block.level.warpCameraY);
            }
        }

    }

}
