// Stand-in for AndEngine's LoopEntityModifier (obfuscated org.andengine.c.a.i).
package org.andengine.c.a;

public class i implements h {

    private final h modifier;
    private final int count;
    private final h.a_2 listener;
    private int done;
    private boolean started;
    private boolean finished;

    /** Loops forever. */
    public i(final h pModifier) {
        this(pModifier, -1, null);
    }

    public i(final h pModifier, final int pCount) {
        this(pModifier, pCount, null);
    }

    /** Runs the modifier pCount times; the listener hears the start of the first run and the end of the last. */
    public i(final h pModifier, final int pCount, final h.a_2 pListener) {
        this.modifier = pModifier;
        this.count = pCount;
        this.listener = pListener;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final Object pItem) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            if (listener != null) {
                listener.a(pItem);
            }
        }
        float left = pSecondsElapsed;
        do {
            final float used = modifier.onUpdate(left, pItem);
            left -= used;
            if (!modifier.isFinished()) {
                break;
            }
            done++;
            if (count >= 0 && done >= count) {
                finished = true;
                if (listener != null) {
                    listener.a(this, pItem);
                }
                break;
            }
            modifier.reset();
            if (used <= 0) {
                break;
            }
        } while (left > 0);
        return pSecondsElapsed - left;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        done = 0;
        started = false;
        finished = false;
        modifier.reset();
    }
}
