// Stand-in for AndEngine's TMXTileSet: first gid, tile size, image source and the tileset's texture (an atlas of the image's size, loaded).
package org.andengine.d.b;

public class m {
    /** texture */
    public final org.andengine.opengl.c.a.a.c d;
    private final int firstGID;
    private final int tileWidth;
    private final int tileHeight;
    private final String imageSource;

    public m(final int firstGID, final int tileWidth, final int tileHeight, final String imageSource,
             final int imageWidth, final int imageHeight) {
        // The atlas is only sized and marked loaded, and no image is read, unlike AndEngine, whose
        // tileset loads its image source into the texture.
        this.d = new org.andengine.opengl.c.a.a.c(imageWidth, imageHeight);
        this.d.load();
        this.firstGID = firstGID;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.imageSource = imageSource;
    }

    public int getFirstGID() {
        return firstGID;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public String getImageSource() {
        return imageSource;
    }
}
