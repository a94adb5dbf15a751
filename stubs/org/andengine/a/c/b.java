// Stand-in for AndEngine's SoundManager: the sounds' master volume.
package org.andengine.a.c;

public class b extends org.andengine.a.BaseAudioManager {
    public b() {
    }
}
