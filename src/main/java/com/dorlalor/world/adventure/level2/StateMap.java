/*
 * Keeps a constant lookup table from state to switch value, where index i holds i plus 1; the
 * private constructor blocks instances.
 */
package com.dorlalor.world.adventure.level2;

/**
 * Switch map for the states LevelScene.resolveState returns. Callers index it with the state
 * minus 1 and switch on the value: 1 clears their met flag, 2 and 3 set it.
 */
final class StateMap {

    /** State 1 (apart) maps to 1, state 2 (newly met) to 2, state 3 (still meeting) to 3. */
    static final int[] ordinals = { 1, 2, 3 };

    private StateMap() {
    }
}
