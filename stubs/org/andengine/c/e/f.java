// Stand-in for AndEngine's TiledSprite (obfuscated org.andengine.c.e.f): a sprite showing one tile of a tiled region.
package org.andengine.c.e;

public class f extends e {

    /** Current tile index; writing it shows that tile. */
    public int aM;

    public f(final float pX, final float pY, final org.andengine.opengl.c.c.c pRegion,
             final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, pRegion, pVertexBufferObjectManager);
    }

    /** getTileCount */
    public int ad() {
        return getTextureRegion().getTileCount();
    }
}
