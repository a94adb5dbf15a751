// Stand-in for AndEngine's ScaleModifier (obfuscated org.andengine.c.a.o); the forms without a duration last 0.1 s (x/y form) and 1 s (ease form, 0 to 1).
package org.andengine.c.a;

public class o extends d {

    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public o(final float pDuration, final float pFrom, final float pTo) {
        this(pDuration, pFrom, pTo, null);
    }

    public o(final float pDuration, final float pFrom, final float pTo, final h.a_2 pListener) {
        super(pDuration, pListener, null);
        this.fromX = pFrom;
        this.toX = pTo;
        this.fromY = pFrom;
        this.toY = pTo;
    }

    /**
     * AndEngine's ScaleModifier takes a duration first in every constructor; this and the ease
     * form have none.
     */
    public o(final float pFromX, final float pToX, final float pFromY, final float pToY) {
        super(0.1f, null, null);
        this.fromX = pFromX;
        this.toX = pToX;
        this.fromY = pFromY;
        this.toY = pToY;
    }

    public o(final org.andengine.g.g.a.b pEase) {
        super(1, null, pEase);
        this.fromX = 0;
        this.toX = 1;
        this.fromY = 0;
        this.toY = 1;
    }

    @Override
    protected void apply(final org.andengine.c.a_2 pEntity, final float pProgress) {
        pEntity.e(lerp(fromX, toX, pProgress));
        pEntity.f(lerp(fromY, toY, pProgress));
    }
}
