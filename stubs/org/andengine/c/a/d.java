// Stand-in base of AndEngine's duration entity modifiers (alpha, colour, delay, move, path, rotation, scale).
package org.andengine.c.a;

public abstract class d implements h {

    private final float duration;
    private final h.a_2 listener;
    private final org.andengine.g.g.a.b ease;
    private float elapsed;
    private boolean started;
    private boolean finished;

    protected d(final float pDuration, final h.a_2 pListener, final org.andengine.g.g.a.b pEase) {
        this.duration = pDuration;
        this.listener = pListener;
        this.ease = pEase;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final Object pItem) {
        if (finished) {
            return 0;
        }
        final org.andengine.c.a_2 entity = (org.andengine.c.a_2) pItem;
        if (!started) {
            started = true;
            onStart(entity);
            if (listener != null) {
                listener.a(pItem);
            }
        }
        final float used;
        if (pSecondsElapsed >= duration - elapsed) {
            used = Math.max(0, duration - elapsed);
            elapsed = duration;
            finished = true;
        } else {
            used = pSecondsElapsed;
            elapsed += pSecondsElapsed;
        }
        float t = duration <= 0 ? 1 : elapsed / duration;
        if (ease != null) {
            t = ease.a(t);
        }
        apply(entity, t);
        if (finished && listener != null) {
            listener.a(this, pItem);
        }
        return used;
    }

    /** Reads start values from the entity when the modifier starts. */
    protected void onStart(final org.andengine.c.a_2 pEntity) {
    }

    /** Applies the (eased) progress 0..1 to the entity. */
    protected abstract void apply(org.andengine.c.a_2 pEntity, float pProgress);

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        elapsed = 0;
        started = false;
        finished = false;
    }

    static float lerp(final float pFrom, final float pTo, final float pProgress) {
        return pFrom + (pTo - pFrom) * pProgress;
    }
}
