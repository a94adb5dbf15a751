package com.dorlalor.world.adventure.level2;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Makes a falling hazard fall by turning its body into a dynamic body.
 */
final class FallingHazardActivator implements ITimerCallback {

    /** The hazard. */
    final FallingHazard hazard;

    /**
     * Instantiates a new falling hazard activator.
     *
     * @param pFallingHazard the falling hazard
     */
    FallingHazardActivator(final FallingHazard pFallingHazard) {
        hazard = pFallingHazard;
    }

    /* (non-Javadoc)
     * @see org.andengine.engine.handler.timer.ITimerCallback#onTimePassed(org.andengine.engine.handler.timer.TimerHandler)
     */
    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        hazard.startFalling();
        // Only after this switch does the physics world move the platform, so startFalling runs
        // while the body still has its original type.
        hazard.body.setType(BodyDef.BodyType.DynamicBody);
    }
}
