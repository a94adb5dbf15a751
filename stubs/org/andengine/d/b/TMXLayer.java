// Stand-in for AndEngine's TMXLayer: a tile layer's grid of gids (0 = no tile).
package org.andengine.d.b;

public class TMXLayer {
    private final int[][] gids;

    public TMXLayer(final int[][] gids) {
        this.gids = gids;
    }

    public int getGID(final int column, final int row) {
        return gids[row][column];
    }
}
