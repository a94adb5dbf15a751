// Stand-in for AndEngine's TiledTextureRegion (obfuscated org.andengine.opengl.c.c.c): columns x rows tiles of an image, sized by the image.
package org.andengine.opengl.c.c;

import java.io.IOException;
import java.io.InputStream;

public class c {

    private final float tileWidth;
    private final float tileHeight;
    private final int columns;
    private final int rows;

    /** Tiles of the asset image; only the image's bounds are decoded. */
    public c(final android.content.Context pContext, final String pAssetPath, final int pColumns, final int pRows) {
        // Tile sizes come from the asset image's own bounds, split evenly, so 256x64 over 4x1
        // gives 64x64 tiles; AndEngine's regions take their sizes from their texture atlas
        // instead.
        final int[] size = imageSize(pContext, pAssetPath);
        this.tileWidth = (float) size[0] / pColumns;
        this.tileHeight = (float) size[1] / pRows;
        this.columns = pColumns;
        this.rows = pRows;
    }

    public c(final float pTileWidth, final float pTileHeight, final int pColumns, final int pRows) {
        this.tileWidth = pTileWidth;
        this.tileHeight = pTileHeight;
        this.columns = pColumns;
        this.rows = pRows;
    }

    /** Tile width. */
    public float b() {
        return tileWidth;
    }

    /** Tile height. */
    public float c() {
        return tileHeight;
    }

    public int getTileCount() {
        return columns * rows;
    }

    static int[] imageSize(final android.content.Context pContext, final String pAssetPath) {
        final android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            android.graphics.BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            throw new IllegalArgumentException("No asset " + pAssetPath, e);
        }
        return new int[] {options.outWidth, options.outHeight};
    }
}
