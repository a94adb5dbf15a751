// Stand-in for AndEngine's Color (obfuscated org.andengine.g.a.c.a_2) with the constants the game uses.
package org.andengine.g.a.c;

public class a_2 {

    /** Black (backdrops). */
    public static final a_2 a = new a_2(0, 0, 0, 1);
    /** Black (panels and overlays; the decompiler named it b_3). */
    public static final a_2 b_3 = new a_2(0, 0, 0, 1);
    /** Red (the flash colour). */
    public static final a_2 h = new a_2(1, 0, 0, 1);
    /** Black (full-screen result rectangles). */
    public static final a_2 i = new a_2(0, 0, 0, 1);

    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    public a_2(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        this.red = pRed;
        this.green = pGreen;
        this.blue = pBlue;
        this.alpha = pAlpha;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public float getAlpha() {
        return alpha;
    }
}
