// Stand-in for AndEngine's TimerHandler under its clear name: the obfuscated org.andengine.b.b.b.b with setTimerSeconds.
package org.andengine.engine.handler.timer;

public class TimerHandler extends org.andengine.b.b.b.b {

    public TimerHandler(final float pSeconds, final ITimerCallback pCallback) {
        super(pSeconds, pCallback);
    }

    public TimerHandler(final float pSeconds, final boolean pRepeat, final ITimerCallback pCallback) {
        super(pSeconds, pRepeat, pCallback);
    }

    public void setTimerSeconds(final float pSeconds) {
        a = pSeconds;
    }
}
