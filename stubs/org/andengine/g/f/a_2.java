// Stand-in for AndEngine's MathUtils (obfuscated org.andengine.g.f.a_2).
package org.andengine.g.f;

public final class a_2 {

    private a_2() {
    }

    /** degToRad */
    public static float b(final float pDegree) {
        return (float) Math.toRadians(pDegree);
    }
}
