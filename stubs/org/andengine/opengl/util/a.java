// Stand-in for AndEngine's GLMatrixStack (type of GLState.v, obfuscated package org.andengine.opengl.util).
package org.andengine.opengl.util;

/**
 * Push and pop do nothing here, unlike AndEngine's stack, which saves and restores the matrix.
 */
public class a {

    /** glPushMatrix */
    public void b() {
    }

    /** glPopMatrix */
    public void c() {
    }
}
