// Stand-in for AndEngine's RotationByModifier (obfuscated org.andengine.c.a.n): turns by the angle from where it starts.
package org.andengine.c.a;

public class n extends d {

    private final float angle;
    private float from;

    public n(final float pDuration, final float pAngle) {
        super(pDuration, null, null);
        this.angle = pAngle;
    }

    @Override
    protected void onStart(final org.andengine.c.a_2 pEntity) {
        from = pEntity.G();
    }

    @Override
    protected void apply(final org.andengine.c.a_2 pEntity, final float pProgress) {
        pEntity.d(from + angle * pProgress);
    }
}
