// Stand-in for AndEngine's MoveYModifier (obfuscated org.andengine.c.a.l).
package org.andengine.c.a;

public class l extends d {

    private final float from;
    private final float to;

    public l(final float pDuration, final float pFromY, final float pToY) {
        this(pDuration, pFromY, pToY, null);
    }

    public l(final float pDuration, final float pFromY, final float pToY, final h.a_2 pListener) {
        super(pDuration, pListener, null);
        this.from = pFromY;
        this.to = pToY;
    }

    @Override
    protected void apply(final org.andengine.c.a_2 pEntity, final float pProgress) {
        pEntity.c(lerp(from, to, pProgress));
    }
}
