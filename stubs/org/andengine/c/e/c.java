// Stand-in for AndEngine's ButtonSprite (obfuscated org.andengine.c.e.c): a tiled sprite that takes touches.
package org.andengine.c.e;

public class c extends f {

    public c(final float pX, final float pY, final org.andengine.opengl.c.c.c pRegion,
             final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, pRegion, pVertexBufferObjectManager);
    }

    /** onAreaTouched: the button consumes every touch it gets; subclasses act on it. */
    @Override
    public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // This sprite shows no pressed tile and runs no click listener, unlike AndEngine's
        // ButtonSprite.
        return true;
    }
}
