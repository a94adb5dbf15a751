// Stand-in for AndEngine's ColorModifier (obfuscated org.andengine.c.a.b); its constructor takes no duration, a run lasts 0.05 s.
package org.andengine.c.a;

public class b extends d {

    private final org.andengine.g.a.c.a_2 from;
    private final org.andengine.g.a.c.a_2 to;

    public b(final org.andengine.g.a.c.a_2 pFrom, final org.andengine.g.a.c.a_2 pTo) {
        super(0.05f, null, null);
        this.from = pFrom;
        this.to = pTo;
    }

    @Override
    protected void apply(final org.andengine.c.a_2 pEntity, final float pProgress) {
        pEntity.a(lerp(from.getRed(), to.getRed(), pProgress), lerp(from.getGreen(), to.getGreen(), pProgress),
                lerp(from.getBlue(), to.getBlue(), pProgress));
    }
}
