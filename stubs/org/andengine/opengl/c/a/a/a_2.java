// Stand-in for AndEngine's texture atlas base (obfuscated org.andengine.opengl.c.a.a.a_2): a size that can be loaded and unloaded.
package org.andengine.opengl.c.a.a;

public class a_2 {

    private boolean loaded;

    /**
     * Width and height are dropped here, while AndEngine's atlas keeps them.
     */
    public a_2(final int pWidth, final int pHeight) {
    }

    public void load() {
        loaded = true;
    }

    /** unload */
    public void g() {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
