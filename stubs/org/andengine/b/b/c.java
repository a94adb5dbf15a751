// Stand-in for AndEngine's IUpdateHandler (obfuscated org.andengine.b.b.c).
package org.andengine.b.b;

public interface c {

    /** onUpdate: called each frame by the entity the handler is registered on. */
    void a_(float pSecondsElapsed);

    /** reset */
    void a_();
}
