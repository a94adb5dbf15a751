// Stand-in for AndEngine's IModifier (obfuscated org.andengine.g.g.g).
package org.andengine.g.g;

public interface g {

    /** Advances the modifier on the item; returns the seconds it used. */
    float onUpdate(float pSecondsElapsed, Object pItem);

    boolean isFinished();

    /** Makes the modifier run again from its start (listeners fire again). */
    void reset();
}
