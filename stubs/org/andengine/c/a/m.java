// Stand-in for AndEngine's PathModifier and its Path (obfuscated org.andengine.c.a.m, m.b); a flight lasts 2 s.
package org.andengine.c.a;

public class m extends d {

    /** Path: points added in order with a(x, y). */
    public static class b {

        public final float[] a;
        public final float[] b;
        private int count;

        public b(final int pCapacity) {
            this.a = new float[pCapacity];
            this.b = new float[pCapacity];
        }

        public b a(final float pX, final float pY) {
            a[count] = pX;
            b[count] = pY;
            count++;
            return this;
        }
    }

    private final b path;

    public m(final b pPath, final h.a_2 pListener) {
        super(2, pListener, null);
        this.path = pPath;
    }

    @Override
    protected void apply(final org.andengine.c.a_2 pEntity, final float pProgress) {
        final int n = path.count;
        // An empty path leaves the entity where it is in this stub; AndEngine's PathModifier
        // rejects a path of fewer than two points when it is built.
        if (n == 0) {
            return;
        }
        float total = 0;
        for (int i = 1; i < n; i++) {
            total += segment(i);
        }
        float left = total * pProgress;
        for (int i = 1; i < n; i++) {
            final float len = segment(i);
            if (left <= len && len > 0) {
                final float t = left / len;
                pEntity.b(lerp(path.a[i - 1], path.a[i], t), lerp(path.b[i - 1], path.b[i], t));
                return;
            }
            left -= len;
        }
        pEntity.b(path.a[n - 1], path.b[n - 1]);
    }

    private float segment(final int pIndex) {
        final float dx = path.a[pIndex] - path.a[pIndex - 1];
        final float dy = path.b[pIndex] - path.b[pIndex - 1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
