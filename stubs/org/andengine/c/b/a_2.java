// Stand-in for AndEngine's Line (obfuscated org.andengine.c.b.a_2): an entity at its first point.
package org.andengine.c.b;

public class a_2 extends org.andengine.c.a_2 {

    public a_2(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth,
               final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX1, pY1);
    }
}
