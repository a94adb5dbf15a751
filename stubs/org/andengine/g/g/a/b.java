// Stand-in for AndEngine's IEaseFunction (shared type of the ease functions org.andengine.g.g.a.c and .e).
package org.andengine.g.g.a;

public interface b {

    /** Maps the linear progress (0..1) of a modifier to the eased progress. */
    float a(float pPercentage);
}
