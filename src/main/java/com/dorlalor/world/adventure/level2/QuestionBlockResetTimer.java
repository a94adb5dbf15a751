package com.dorlalor.world.adventure.level2;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Stops a coin block from giving further coins.
 */
final class QuestionBlockResetTimer implements ITimerCallback {

    /** The block. */
    final QuestionBlock block;

    /**
     * Instantiates a new question block reset timer.
     *
     * @param pBlock the block
     */
    QuestionBlockResetTimer(final QuestionBlock pBlock) {
        this.block = pBlock;
    }

    /* (non-Javadoc)
     * @see org.andengine.engine.handler.timer.ITimerCallback#onTimePassed(org.andengine.engine.handler.timer.TimerHandler)
     */
    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        // Once this is false, the next bump spends the block and gives one final coin.
        block.coinsEnabled = false;
    }

}
