package com.dorlalor.world.adventure.level2;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Plays the block hit sound after a coin bump.
 */
final class QuestionBlockHitSound implements ITimerCallback {

    /** The block. */
    final QuestionBlock block;

    /**
     * Instantiates a new question block hit sound.
     *
     * @param pBlock the block
     */
    QuestionBlockHitSound(final QuestionBlock pBlock) {
        this.block = pBlock;
    }

    /* (non-Javadoc)
     * @see org.andengine.engine.handler.timer.ITimerCallback#onTimePassed(org.andengine.engine.handler.timer.TimerHandler)
     */
    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        // Played from a 0.1 second timer so it follows the coin sound instead of starting with it.
        // Nothing plays when hitSound is null.
        if (block.level.resources.hitSound != null) {
            block.level.resources.hitSound.play();
        }
    }
}
