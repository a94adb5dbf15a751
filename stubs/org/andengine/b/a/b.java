// Stand-in for AndEngine's Camera (obfuscated org.andengine.b.a.b): a view rectangle in scene coordinates, with a HUD and a chase entity.
package org.andengine.b.a;

public class b {

    /** The chase entity: the camera centres on it in each update. */
    public org.andengine.c.a_2 p;
    private float centerX;
    private float centerY;
    private final float width;
    private final float height;
    private org.andengine.b.a.a.a_2 hud;

    public b(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.width = pWidth;
        this.height = pHeight;
        this.centerX = pX + pWidth / 2;
        this.centerY = pY + pHeight / 2;
    }

    /** getCenterX */
    public float m() {
        return centerX;
    }

    /** getCenterY */
    public float n() {
        return centerY;
    }

    /** getWidth */
    public float i() {
        return width;
    }

    /** getHeight */
    public float j() {
        return height;
    }

    /** setCenter */
    public void a(final float pCenterX, final float pCenterY) {
        this.centerX = pCenterX;
        this.centerY = pCenterY;
    }

    /** setHUD */
    public void a(final org.andengine.b.a.a.a_2 pHUD) {
        // Only stores the HUD; AndEngine's setHUD also gives the HUD this camera.
        this.hud = pHUD;
    }

    public org.andengine.b.a.a.a_2 getHUD() {
        return hud;
    }

    /** onUpdate: follows the chase entity. */
    public void a_(final float pSecondsElapsed) {
        // Leaves the HUD alone; AndEngine's Camera also updates its HUD in onUpdate.
        if (p != null) {
            final float[] c = p.convertLocalToScene(p.B() / 2, p.D() / 2);
            a(c[0], c[1]);
        }
    }
}
