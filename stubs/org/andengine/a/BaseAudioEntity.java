// Stand-in for AndEngine's audio entity base (shared by Sound and Music): state only, no file, no output.
package org.andengine.a;

public class BaseAudioEntity {
    private boolean playing;
    private boolean paused;

    /** The manager holds the master volume; the entity keeps nothing of it. */
    protected BaseAudioEntity(final BaseAudioManager manager) {
    }

    /** play */
    public void e() {
        playing = true;
        paused = false;
    }

    /** pause */
    public void f() {
        if (playing) {
            paused = true;
        }
        playing = false;
    }

    /** resume */
    public void g() {
        if (paused) {
            playing = true;
            paused = false;
        }
    }

    /** stop */
    public void h() {
        playing = false;
        paused = false;
    }

    /** setLooping: nothing plays, so nothing loops. */
    public void a(final boolean looping) {
    }

    /** isPlaying */
    public boolean k() {
        return playing;
    }

    /** rewind (seek to the start): no position to reset, the playing state stays. */
    public void l() {
    }
}
