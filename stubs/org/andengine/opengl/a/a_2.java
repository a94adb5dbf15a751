// Stand-in for AndEngine's Font (obfuscated org.andengine.opengl.a.a_2): only a size.
package org.andengine.opengl.a;

public class a_2 {

    private final float size;

    public a_2(final float pSize) {
        this.size = pSize;
    }

    public float getSize() {
        return size;
    }
}
