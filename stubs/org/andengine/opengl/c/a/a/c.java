// Stand-in for AndEngine's BitmapTextureAtlas (obfuscated org.andengine.opengl.c.a.a.c).
package org.andengine.opengl.c.a.a;

public class c extends a_2 {

    public c(final int pWidth, final int pHeight) {
        super(pWidth, pHeight);
    }
}
