// Stand-in for an AndEngine ease function (obfuscated org.andengine.g.g.a.c): eases out, overshooting a little before settling.
package org.andengine.g.g.a;

public class c implements b {

    /** Shared instance, created by its first user. */
    public static c a;

    @Override
    public float a(final float pPercentage) {
        final float t = pPercentage - 1;
        return t * t * (2.70158f * t + 1.70158f) + 1;
    }
}
