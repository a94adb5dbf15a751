// Stand-in for the rating library's dialog options: the neutral button switch and the listener.
package a.a.a;

import java.lang.ref.WeakReference;

public final class b {
    /** Shows the neutral "remind me later" button. */
    public boolean a_4;
    /** Click listener; the game's one has no methods, so it is only held. */
    public WeakReference<d> q;
}
