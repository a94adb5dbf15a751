// Stand-in for AndEngine's GLState (obfuscated org.andengine.opengl.util.c): the draw hooks' state; nothing is painted.
package org.andengine.opengl.util;

public class c {

    /** The model-view matrix stack. */
    public final a v = new a();

    /** enableDither */
    public void c() {
    }

    /** Translates the current matrix. */
    public void a(final float pX, final float pY) {
    }
}
