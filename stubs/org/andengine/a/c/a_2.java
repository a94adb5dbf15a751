// Stand-in for AndEngine's Sound (org.andengine.audio.sound.Sound): a sound object that holds no file.
package org.andengine.a.c;

public class a_2 extends org.andengine.a.BaseAudioEntity {
    public a_2(final b manager) {
        super(manager);
    }

    public void play() {
        e();
    }
}
