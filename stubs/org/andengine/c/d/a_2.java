// Stand-in for AndEngine's RectangularShape (obfuscated org.andengine.c.d.a_2): an entity with a size, a touch area and a collision box.
package org.andengine.c.d;

public class a_2 extends org.andengine.c.a_2 implements org.andengine.c.c.d {

    private float width;
    private float height;

    public a_2(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY);
        this.width = pWidth;
        this.height = pHeight;
    }

    @Override
    public float B() {
        return width;
    }

    @Override
    public float D() {
        return height;
    }

    /** Scaled width. */
    public float C() {
        return width * Math.abs(getScaleX());
    }

    /** Scaled height. */
    public float E() {
        return height * Math.abs(getScaleY());
    }

    protected void setSize(final float pWidth, final float pHeight) {
        this.width = pWidth;
        this.height = pHeight;
    }

    /** Draws the shape at the current GL transform: nothing is painted. */
    public void a(final org.andengine.opengl.util.c pGLState, final org.andengine.b.a.b pCamera) {
    }

    /** collidesWith: the two boxes (scaled, in scene coordinates, rotation ignored) overlap. */
    public boolean a(final a_2 pOther) {
        // Rotated shapes are tested as their axis-aligned box here, while AndEngine tests the
        // transformed corners, so rotation counts there.
        final float[] a = sceneBox();
        final float[] b = pOther.sceneBox();
        return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }

    public boolean collidesWith(final a_2 pOther) {
        return a(pOther);
    }

    private float[] sceneBox() {
        final float[] p = convertLocalToScene(0, 0);
        final float[] q = convertLocalToScene(width, height);
        return new float[] {Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1])};
    }

    @Override
    public boolean contains(final float pSceneX, final float pSceneY) {
        // Rotation is ignored here as well, unlike AndEngine's contains, which uses the
        // transformed corners.
        final float[] box = sceneBox();
        return pSceneX >= box[0] && pSceneX <= box[2] && pSceneY >= box[1] && pSceneY <= box[3];
    }

    @Override
    public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
