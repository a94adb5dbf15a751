// Stand-in for AndEngine's TMXObjectGroup: the list of an object group's TMX objects.
package org.andengine.d.b;

import java.util.ArrayList;
import java.util.List;

public class TMXObjectGroup {
    private final List<d> objects = new ArrayList<d>();

    public List<d> getObjects() {
        return objects;
    }
}
