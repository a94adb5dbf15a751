// Stand-in for AndEngine's MoveXModifier (obfuscated org.andengine.c.a.k); the forms without a duration last 1 s.
package org.andengine.c.a;

public class k extends d {

    private final float from;
    private final float to;

    public k(final float pDuration, final float pFromX, final float pToX, final h.a_2 pListener) {
        super(pDuration, pListener, null);
        this.from = pFromX;
        this.to = pToX;
    }

    public k(final float pFromX, final float pToX, final org.andengine.g.g.a.b pEase) {
        this(pFromX, pToX, null, pEase);
    }

    public k(final float pFromX, final float pToX, final h.a_2 pListener, final org.andengine.g.g.a.b pEase) {
        // AndEngine's MoveXModifier takes a duration first in every constructor; this form has
        // none.
        super(1, pListener, pEase);
        this.from = pFromX;
        this.to = pToX;
    }

    @Override
    protected void apply(final org.andengine.c.a_2 pEntity, final float pProgress) {
        pEntity.b(lerp(from, to, pProgress));
    }
}
