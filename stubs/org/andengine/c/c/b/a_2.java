// Stand-in for AndEngine's MenuScene (obfuscated org.andengine.c.c.b.a_2) and its item-click listener.
package org.andengine.c.c.b;

import java.util.ArrayList;

public class a_2 extends org.andengine.c.c.e {

    /** IOnMenuItemClickListener */
    public interface a_3 {

        boolean a(org.andengine.c.c.b.b.a_2 pMenuItem);
    }

    /** The click listener. */
    public a_3 c;
    /** The menu animator. */
    public final org.andengine.c.c.b.a.b d = new org.andengine.c.c.b.a.b();
    private final ArrayList<org.andengine.c.c.b.b.a_2> items = new ArrayList<org.andengine.c.c.b.b.a_2>();
    private org.andengine.c.c.b.b.a_2 selected;

    public a_2(final org.andengine.b.a.b pCamera) {
    }

    /** addMenuItem: attaches the item. */
    public void a(final org.andengine.c.c.b.b.a_2 pMenuItem) {
        items.add(pMenuItem);
        c(pMenuItem);
    }

    /** A DOWN selects the item under it; an UP over an item clicks it. */
    @Override
    public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent) {
        if (getChildScene() != null) {
            return super.a(pSceneTouchEvent);
        }
        org.andengine.c.c.b.b.a_2 hit = null;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).contains(pSceneTouchEvent.a(), pSceneTouchEvent.b())) {
                hit = items.get(i);
                break;
            }
        }
        if (pSceneTouchEvent.e() || pSceneTouchEvent.g()) {
            if (hit != selected) {
                select(hit);
            }
        } else {
            select(null);
            if (pSceneTouchEvent.f() && hit != null && c != null) {
                // The listener gets only the item in this stub, and its result is ignored;
                // AndEngine's onMenuItemClicked also receives the menu scene and the touch's local
                // coordinates.
                c.a(hit);
            }
        }
        return hit != null || super.a(pSceneTouchEvent);
    }

    private void select(final org.andengine.c.c.b.b.a_2 pItem) {
        if (selected != null) {
            selected.onUnselected();
        }
        selected = pItem;
        if (selected != null) {
            selected.onSelected();
        }
    }
}
