// Stand-in for AndEngine's SequenceEntityModifier (obfuscated org.andengine.c.a.p).
package org.andengine.c.a;

public class p implements h {

    private final h[] modifiers;
    private int index;

    public p(final h... pModifiers) {
        // An empty list gives a sequence that is finished from the start in this stub; AndEngine's
        // SequenceModifier throws for an empty list.
        this.modifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final Object pItem) {
        float left = pSecondsElapsed;
        while (index < modifiers.length) {
            left -= modifiers[index].onUpdate(left, pItem);
            if (!modifiers[index].isFinished()) {
                break;
            }
            index++;
            if (left <= 0) {
                break;
            }
        }
        return pSecondsElapsed - left;
    }

    @Override
    public boolean isFinished() {
        return index >= modifiers.length;
    }

    @Override
    public void reset() {
        index = 0;
        for (final h modifier : modifiers) {
            modifier.reset();
        }
    }
}
