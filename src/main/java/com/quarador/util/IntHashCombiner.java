package com.quarador.util;

// Combines integers into an existing hash code computation.
public abstract class IntHashCombiner {
    /**
     * Integer.hashCode is the value itself: value 2, seed 31, multiplier 31 gives 1023.
     */
    public static int combineHash(int value, int seed, int multiplier) {
        return (Integer.hashCode(value) + seed) * multiplier;
    }
}
