// Stand-in for AndEngine's TMXProperties: the list of a TMX element's properties, in file order.
package org.andengine.d.b;

import java.util.ArrayList;

public class i<T> extends ArrayList<T> {
}
