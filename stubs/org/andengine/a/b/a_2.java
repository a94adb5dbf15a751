// Stand-in for AndEngine's Music (org.andengine.audio.music.Music): a music object that holds no file.
package org.andengine.a.b;

public class a_2 extends org.andengine.a.BaseAudioEntity {
    public a_2(final b manager) {
        super(manager);
    }
}
