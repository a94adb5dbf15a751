// Stand-in for AndEngine's DelayModifier (obfuscated org.andengine.c.a.c).
package org.andengine.c.a;

public class c extends d {

    public c(final float pDuration) {
        super(pDuration, null, null);
    }

    public c(final float pDuration, final h.a_2 pListener) {
        super(pDuration, pListener, null);
    }

    @Override
    protected void apply(final org.andengine.c.a_2 pEntity, final float pProgress) {
    }
}
