// Stand-in for AndEngine's TextOptions (obfuscated org.andengine.c.f.c).
package org.andengine.c.f;

public class c {

    private final org.andengine.g.a.a.a_2 align;

    public c(final org.andengine.g.a.a.a_2 pAlign) {
        this.align = pAlign;
    }

    public org.andengine.g.a.a.a_2 getHorizontalAlign() {
        return align;
    }
}
