// Stand-in for AndEngine's AlphaModifier (obfuscated org.andengine.c.a.a_2).
package org.andengine.c.a;

public class a_2 extends d {

    private float from;
    private final float to;
    private final boolean fromCurrent;

    public a_2(final float pDuration, final float pFrom, final float pTo) {
        super(pDuration, null, null);
        this.from = pFrom;
        this.to = pTo;
        this.fromCurrent = false;
    }

    /** Fades from the entity's current alpha to 0. */
    public a_2(final float pDuration, final h.a_2 pListener) {
        // AndEngine's AlphaModifier has no such form: each constructor takes explicit from and to
        // alphas.
        super(pDuration, pListener, null);
        this.to = 0;
        this.fromCurrent = true;
    }

    @Override
    protected void onStart(final org.andengine.c.a_2 pEntity) {
        if (fromCurrent) {
            from = pEntity.getAlpha();
        }
    }

    @Override
    protected void apply(final org.andengine.c.a_2 pEntity, final float pProgress) {
        pEntity.h(lerp(from, to, pProgress));
    }
}
