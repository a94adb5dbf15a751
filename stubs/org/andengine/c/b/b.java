// Stand-in for AndEngine's Rectangle (obfuscated org.andengine.c.b.b).
package org.andengine.c.b;

public class b extends org.andengine.c.d.a_2 {

    /**
     * Ignores the vertex buffer manager, which AndEngine's Rectangle uses to build its vertices.
     */
    public b(final float pX, final float pY, final float pWidth, final float pHeight,
             final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
    }
}
