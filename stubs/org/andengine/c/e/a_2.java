// Stand-in for AndEngine's AnimatedSprite (obfuscated org.andengine.c.e.a_2) and its animation listener.
package org.andengine.c.e;

/**
 * Frame durations are in milliseconds, one per tile from the first tile on; a frame with
 * duration 0 is skipped. The animation advances in the per-frame update after the handlers,
 * modifiers and children. Writing aF = false freezes it and leaves aM alone.
 */
public class a_2 extends f {

    /** IAnimationListener */
    public interface a_3 {

        /** started */
        void a();

        /** the frame changed (index into the durations) */
        void a(int pFrameIndex);

        /** one loop finished */
        void b();

        /** a non-looping animation finished */
        void c();
    }

    /** Whether an animation is running. */
    public boolean aF;
    private long[] durations;
    private int firstTile;
    private boolean loop;
    private a_3 listener;
    private int frame;
    private float frameTime;
    private boolean startPending;

    public a_2(final float pX, final float pY, final org.andengine.opengl.c.c.c pRegion,
               final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, pRegion, pVertexBufferObjectManager);
    }

    /** Animates all tiles, each for the same duration, looping. */
    public void a(final long pFrameDuration) {
        final long[] all = new long[ad()];
        java.util.Arrays.fill(all, pFrameDuration);
        start(all, 0, true, null);
    }

    /** Animates, looping. */
    public void a(final long[] pFrameDurations, final a_3 pListener) {
        start(pFrameDurations, 0, true, pListener);
    }

    public void animate(final long[] pFrameDurations, final a_3 pListener) {
        a(pFrameDurations, pListener);
    }

    /** Animates once; the listener's c() is called at the end. */
    public void b(final long[] pFrameDurations, final a_3 pListener) {
        start(pFrameDurations, 0, false, pListener);
    }

    /** Animates the tiles pFirstTile..pLastTile. */
    public void a(final long[] pFrameDurations, final int pFirstTile, final int pLastTile, final boolean pLoop) {
        // pLastTile is ignored, so the number of durations alone sets the frames, and AndEngine's
        // check that they match the tile range is not made.
        start(pFrameDurations, pFirstTile, pLoop, null);
    }

    /** stopAnimation(tile) */
    public void d(final int pTileIndex) {
        aF = false;
        aM = pTileIndex;
    }

    private void start(final long[] pDurations, final int pFirstTile, final boolean pLoop, final a_3 pListener) {
        this.durations = pDurations;
        this.firstTile = pFirstTile;
        this.loop = pLoop;
        this.listener = pListener;
        this.frameTime = 0;
        this.frame = nextFrame(0);
        if (frame < 0) {
            aF = false;
            return;
        }
        aM = firstTile + frame;
        aF = true;
        startPending = true;
    }

    private int nextFrame(final int pFrom) {
        for (int i = pFrom; i < durations.length; i++) {
            if (durations[i] > 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void a(final float pSecondsElapsed) {
        super.a(pSecondsElapsed);
        if (!aF || durations == null) {
            return;
        }
        final a_3 l = listener;
        if (startPending) {
            startPending = false;
            if (l != null) {
                l.a();
            }
        }
        frameTime += pSecondsElapsed * 1000;
        while (aF && l == listener && frameTime >= durations[frame]) {
            frameTime -= durations[frame];
            int next = nextFrame(frame + 1);
            if (next < 0) {
                if (!loop) {
                    aF = false;
                    if (l != null) {
                        l.c();
                    }
                    return;
                }
                if (l != null) {
                    l.b();
                }
                next = nextFrame(0);
            }
            frame = next;
            aM = firstTile + frame;
            if (l != null) {
                l.a(frame);
            }
        }
    }
}
