// Stand-in for AndEngine's IEntity (obfuscated org.andengine.c.b_2).
package org.andengine.c;

public interface b_2 {

    /** detachSelf */
    void N();

    /** dispose */
    void V();
}
