// Stand-in for AndEngine's ScaleMenuItemDecorator (obfuscated org.andengine.c.c.b.b.a.b): the item grows to 1.2 while selected.
package org.andengine.c.c.b.b.a;

public class b extends org.andengine.c.d.a_2 implements org.andengine.c.c.b.b.a_2 {

    private final org.andengine.c.c.b.b.a_2 item;

    public b(final org.andengine.c.c.b.b.a_2 pMenuItem) {
        super(0, 0, ((org.andengine.c.a_2) pMenuItem).B(), ((org.andengine.c.a_2) pMenuItem).D());
        this.item = pMenuItem;
        pMenuItem.b(B() / 2, D() / 2);
        c(pMenuItem);
    }

    @Override
    public int b() {
        return item.b();
    }

    @Override
    public void onSelected() {
        // The selected scale is fixed at 1.2 here, while AndEngine's ScaleMenuItemDecorator takes
        // it as a constructor argument.
        g(1.2f);
        item.onSelected();
    }

    @Override
    public void onUnselected() {
        g(1);
        item.onUnselected();
    }
}
