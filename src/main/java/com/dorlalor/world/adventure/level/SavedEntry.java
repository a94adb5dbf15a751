package com.dorlalor.world.adventure.level;

import com.dorlalor.world.adventure.enemy.Enemy;

import java.io.Serializable;

/**
 * Serializable pair of a label and an enemy
 */
public final class SavedEntry implements Serializable {
    String label;
    /**
     * Enemy must itself be Serializable, or writing a non-null payload throws
     * NotSerializableException.
     */
    public Enemy payload;

    public SavedEntry() {
    }

    public SavedEntry(final String pLabel, final Enemy pPayload) {
        label = pLabel;
        payload = pPayload;
    }
}
