// Stand-in for AndEngine's ITimerCallback under its clear name, bridged onto the obfuscated org.andengine.b.b.b.a_2.
package org.andengine.engine.handler.timer;

public interface ITimerCallback extends org.andengine.b.b.b.a_2 {

    void onTimePassed(TimerHandler pTimerHandler);

    /** A clear callback on an obfuscated timer (not a TimerHandler) is handed null. */
    @Override
    default void a(final org.andengine.b.b.b.b pTimerHandler) {
        onTimePassed(pTimerHandler instanceof TimerHandler ? (TimerHandler) pTimerHandler : null);
    }
}
