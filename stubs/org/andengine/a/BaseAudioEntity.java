// Stand-in for AndEngine's audio entity base (shared by Sound and Music): state only, no file, no output.
package org.andengine.a;

public class BaseAudioEntity {
    private final BaseAudioManager manager;
    private boolean playing;
    private boolean paused;
    private boolean looping;
    private float volume = 1f;

    protected BaseAudioEntity(final BaseAudioManager manager) {
        this.manager = manager;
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

    /** setLooping */
    public void a(final boolean looping) {
        this.looping = looping;
    }

    /** isPlaying */
    public boolean k() {
        return playing;
    }

    /** rewind (seek to the start): no position to reset, the playing state stays. */
    public void l() {
    }

    public boolean isLooping() {
        return looping;
    }

    public void setVolume(final float volume) {
        this.volume = volume;
    }

    /** own volume times the manager's master volume */
    public float getVolume() {
        return manager == null ? volume : volume * manager.getMasterVolume();
    }
}
