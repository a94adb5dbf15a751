// Stand-in for AndEngine's TMXObjectGroup: a named list of TMX objects.
package org.andengine.d.b;

import java.util.ArrayList;
import java.util.List;

public class TMXObjectGroup {
    private final String name;
    private final List<d> objects = new ArrayList<d>();

    public TMXObjectGroup(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<d> getObjects() {
        return objects;
    }
}
