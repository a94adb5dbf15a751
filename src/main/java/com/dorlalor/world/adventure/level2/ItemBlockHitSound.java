package com.dorlalor.world.adventure.level2;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Plays sound whenever an item with block in it is hit.
 */
final class ItemBlockHitSound implements ITimerCallback {

    /** The block. */
    final ItemPickup block;

    /**
     * Instantiates a new item block hit sound.
     *
     * @param block the block
     */
    ItemBlockHitSound(final ItemPickup block) {
        this.block = block;
    }

    /* (non-Javadoc)
     * @see org.andengine.engine.handler.timer.ITimerCallback#onTimePassed(org.andengine.engine.handler.timer.TimerHandler)
     */
    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        // Runs from a timer callback and does nothing when hitSound is null.
        if (block.level.resources.hitSound != null) {
            block.level.resources.hitSound.play();
        }
    }
}
