// Stand-in for AndEngine's TimerHandler (obfuscated org.andengine.b.b.b.b).
package org.andengine.b.b.b;

/**
 * Calls its callback once the seconds in {@link #a} have passed, counted in the updates of the
 * entity it is registered on. A repeating timer then starts over with the period the callback
 * left in {@link #a}; a one-shot timer stays registered but idle.
 */
public class b implements org.andengine.b.b.c {

    /** The timer's period in seconds; callbacks may change it. */
    public float a;
    private final boolean repeat;
    private final a_2 callback;
    private float elapsed;
    private boolean fired;

    public b(final float pSeconds, final a_2 pCallback) {
        this(pSeconds, false, pCallback);
    }

    public b(final float pSeconds, final boolean pRepeat, final a_2 pCallback) {
        this.a = pSeconds;
        this.repeat = pRepeat;
        this.callback = pCallback;
    }

    @Override
    public void a_(final float pSecondsElapsed) {
        if (fired && !repeat) {
            return;
        }
        elapsed += pSecondsElapsed;
        if (elapsed >= a) {
            // A repeating timer fires at most once per update in this stub and keeps the excess
            // time; AndEngine's TimerHandler loops and fires once for each whole period that has
            // passed.
            if (repeat) {
                elapsed -= a;
            } else {
                fired = true;
            }
            callback.a(this);
        }
    }

    @Override
    public void a_() {
        elapsed = 0;
        fired = false;
    }
}
