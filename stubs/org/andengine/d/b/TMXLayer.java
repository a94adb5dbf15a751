// Stand-in for AndEngine's TMXLayer: a tile layer's grid of gids (0 = no tile).
package org.andengine.d.b;

public class TMXLayer {
    private final String name;
    private final int[][] gids;

    public TMXLayer(final String name, final int[][] gids) {
        this.name = name;
        this.gids = gids;
    }

    public String getName() {
        return name;
    }

    public int getTileColumns() {
        return gids.length == 0 ? 0 : gids[0].length;
    }

    public int getTileRows() {
        return gids.length;
    }

    public int getGID(final int column, final int row) {
        return gids[row][column];
    }
}
