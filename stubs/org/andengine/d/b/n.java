// Stand-in for AndEngine's TMXTiledMap: map and tile size, tilesets, tile layers, object groups.
package org.andengine.d.b;

import java.util.ArrayList;
import java.util.List;

public class n {
    /** tilesets */
    public final ArrayList<m> e = new ArrayList<m>();
    /**
     * These lists start empty and nothing here fills them; AndEngine's TMXLoader fills a real
     * map's from the .tmx file.
     */
    private final List<TMXLayer> layers = new ArrayList<TMXLayer>();
    private final List<TMXObjectGroup> objectGroups = new ArrayList<TMXObjectGroup>();
    private final i<g> properties = new i<g>();
    private final int tileColumns;
    private final int tileRows;
    private final int tileWidth;
    private final int tileHeight;

    public n(final int tileColumns, final int tileRows, final int tileWidth, final int tileHeight) {
        this.tileColumns = tileColumns;
        this.tileRows = tileRows;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    public int getTileColumns() {
        return tileColumns;
    }

    public int getTileRows() {
        return tileRows;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public List<TMXLayer> getTMXLayers() {
        return layers;
    }

    public List<TMXObjectGroup> getTMXObjectGroups() {
        return objectGroups;
    }

    public i<g> getProperties() {
        return properties;
    }
}
