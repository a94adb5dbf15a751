package com.dorlalor.world.adventure.level2;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Plays the block hit sound after the last coin of a block is given.
 */
final class QuestionBlockBumpSound implements ITimerCallback {

    /** The block. */
    final QuestionBlock block;

    /**
     * Instantiates a new question block bump sound.
     *
     * @param pBlock the block
     */
    QuestionBlockBumpSound(final QuestionBlock pBlock) {
        this.block = pBlock;
    }

    /* (non-Javadoc)
     * @see org.andengine.engine.handler.timer.ITimerCallback#onTimePassed(org.andengine.engine.handler.timer.TimerHandler)
     */
    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        // Same sound as QuestionBlockHitSound, but scheduled only for the last coin a spent coin
        // block gives, 0.1 seconds after the coin sound.
        if (block.level.resources.hitSound != null) {
            block.level.resources.hitSound.play();
        }
    }
}
