// Stand-in for AndEngine's audio manager base (SoundManager/MusicManager): holds the master volume.
package org.andengine.a;

public class BaseAudioManager {
    private float masterVolume = 1f;

    /** setMasterVolume */
    public void a(final float masterVolume) {
        this.masterVolume = masterVolume;
    }

    public float getMasterVolume() {
        return masterVolume;
    }
}
