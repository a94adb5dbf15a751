// Stand-in for AndEngine's Sprite (obfuscated org.andengine.c.e.e): a shape sized by its texture region.
package org.andengine.c.e;

public class e extends org.andengine.c.d.a_2 {

    private final org.andengine.opengl.c.c.c region;
    private boolean flippedHorizontal;

    public e(final float pX, final float pY, final org.andengine.opengl.c.c.c pRegion,
             final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        this(pX, pY, pRegion.b(), pRegion.c(), pRegion, pVertexBufferObjectManager);
    }

    public e(final float pX, final float pY, final float pWidth, final float pHeight,
             final org.andengine.opengl.c.c.c pRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        this.region = pRegion;
    }

    public org.andengine.opengl.c.c.c getTextureRegion() {
        return region;
    }

    /** setFlippedHorizontal */
    public void d(final boolean pFlipped) {
        // The flag is only stored, because nothing is drawn here, while AndEngine's Sprite mirrors
        // the texture.
        this.flippedHorizontal = pFlipped;
    }

    /** isFlippedHorizontal */
    public boolean Y() {
        return flippedHorizontal;
    }

    @Override
    protected void b(final org.andengine.opengl.util.c pGLState, final org.andengine.b.a.b pCamera) {
        super.b(pGLState, pCamera);
    }
}
