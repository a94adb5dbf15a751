// Stand-in for AndEngine's TMXProperty: one name/value pair of a TMX element.
package org.andengine.d.b;

public class g {
    /** name */
    public final String a;
    /** value */
    public final String b;

    public g(final String name, final String value) {
        this.a = name;
        this.b = value;
    }
}
