// Stand-in for AndEngine's TMXObject: one object of an object group (raw TMX pixels, y down from the map top).
package org.andengine.d.b;

public class d {
    /** properties */
    public final i<g> e = new i<g>();
    private final String type;
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    /**
     * Coordinates are floats here; AndEngine's TMXObject keeps and returns them as ints.
     */
    public d(final String type, final float x, final float y, final float width, final float height) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String getType() {
        return type;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
