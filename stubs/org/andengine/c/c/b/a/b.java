// Stand-in for AndEngine's menu animator (type of MenuScene.d, obfuscated org.andengine.c.c.b.a.b).
package org.andengine.c.c.b.a;

public class b {

    /** buildAnimations: nothing is animated without drawing; the game positions the items itself. */
    public void a(final org.andengine.c.c.b.a_2 pMenuScene) {
    }
}
