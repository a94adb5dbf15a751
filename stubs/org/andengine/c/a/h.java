// Stand-in for AndEngine's IEntityModifier (obfuscated org.andengine.c.a.h) and its listener.
package org.andengine.c.a;

public interface h extends org.andengine.g.g.g {

    /** IEntityModifierListener: called when the modifier starts and when it finishes; the item is the entity. */
    interface a_2 {

        /**
         * The start callback gets only the item in this stub; AndEngine's onModifierStarted also
         * receives the modifier.
         */
        void a(Object pItem);

        void a(org.andengine.g.g.g pModifier, Object pItem);
    }
}
