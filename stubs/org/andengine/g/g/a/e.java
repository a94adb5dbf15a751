// Stand-in for an AndEngine ease function (obfuscated org.andengine.g.g.a.e): eases in and out.
package org.andengine.g.g.a;

public class e implements b {

    private static e instance;

    public static e a() {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    @Override
    public float a(final float pPercentage) {
        if (pPercentage < 0.5f) {
            return 4 * pPercentage * pPercentage * pPercentage;
        }
        final float t = 2 * pPercentage - 2;
        return 1 + t * t * t / 2;
    }
}
