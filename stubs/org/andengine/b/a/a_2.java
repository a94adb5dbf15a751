// Stand-in for AndEngine's BoundCamera (obfuscated org.andengine.b.a.a_2): a camera whose chase stays inside its bounds.
package org.andengine.b.a;

public class a_2 extends b {

    /** The on-screen controls layer of the level (the game shows it again with o.c(0)). */
    public org.andengine.c.a_2 o = new org.andengine.c.a_2();
    private float boundsXMin;
    private float boundsXMax;
    private float boundsYMax;
    private boolean bounded;

    public a_2(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    /** setBounds: left, right and top (the bottom is 0). */
    public void a(final float pXMin, final float pXMax, final float pYMax) {
        this.boundsXMin = pXMin;
        this.boundsXMax = pXMax;
        this.boundsYMax = pYMax;
        // Setting bounds also turns them on here; AndEngine needs setBoundsEnabled(true) for that.
        this.bounded = true;
    }

    /** Left bound. */
    public float b() {
        return boundsXMin;
    }

    /** Right bound. */
    public float c() {
        return boundsXMax;
    }

    /** Top bound. */
    public float d() {
        return boundsYMax;
    }

    /** Follows the chase entity, keeping the view inside the bounds once they are set. */
    @Override
    public void a_(final float pSecondsElapsed) {
        super.a_(pSecondsElapsed);
        // Clamps only after a chase; AndEngine's BoundCamera also clamps each setCenter call.
        if (p != null && bounded) {
            final float x = Math.max(boundsXMin + i() / 2, Math.min(m(), boundsXMax - i() / 2));
            final float y = Math.max(j() / 2, Math.min(n(), boundsYMax - j() / 2));
            a(x, y);
        }
    }
}
