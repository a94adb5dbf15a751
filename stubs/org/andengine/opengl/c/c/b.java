// Stand-in for AndEngine's TextureRegion (obfuscated org.andengine.opengl.c.c.b): one image, i.e. a tiled region of one tile.
package org.andengine.opengl.c.c;

public class b extends c {

    public b(final android.content.Context pContext, final String pAssetPath) {
        super(pContext, pAssetPath, 1, 1);
    }
}
