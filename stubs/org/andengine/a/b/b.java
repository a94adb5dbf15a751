// Stand-in for AndEngine's MusicManager: the music's master volume.
package org.andengine.a.b;

public class b extends org.andengine.a.BaseAudioManager {
    public b() {
    }
}
