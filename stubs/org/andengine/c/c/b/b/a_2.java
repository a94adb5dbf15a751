// Stand-in for AndEngine's IMenuItem (obfuscated org.andengine.c.c.b.b.a_2).
package org.andengine.c.c.b.b;

public interface a_2 extends org.andengine.c.c.d, org.andengine.c.b_2 {

    /** getID */
    int b();

    /** setPosition */
    void b(float pX, float pY);

    void onSelected();

    void onUnselected();
}
