// Stand-in for AndEngine's IUpdateHandler under its clear name, bridged onto the obfuscated org.andengine.b.b.c.
package org.andengine.engine.handler;

public interface IUpdateHandler extends org.andengine.b.b.c {

    void onUpdate(float pSecondsElapsed);

    void reset();

    @Override
    default void a_(final float pSecondsElapsed) {
        onUpdate(pSecondsElapsed);
    }

    @Override
    default void a_() {
        reset();
    }
}
