// Stand-in for AndEngine's SpriteMenuItem (obfuscated org.andengine.c.c.b.b.b).
package org.andengine.c.c.b.b;

public class b extends org.andengine.c.e.e implements a_2 {

    private final int id;

    public b(final int pID, final org.andengine.opengl.c.c.c pRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(0, 0, pRegion, pVertexBufferObjectManager);
        this.id = pID;
    }

    @Override
    public int b() {
        return id;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onUnselected() {
    }
}
