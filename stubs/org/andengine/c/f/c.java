// Stand-in for AndEngine's TextOptions (obfuscated org.andengine.c.f.c): the alignment is not kept, as nothing draws.
package org.andengine.c.f;

public class c {

    public c(final org.andengine.g.a.a.a_2 pAlign) {
    }
}
