package com.quarador.util;

// Combines a long into an existing hash computation.
public abstract class HashCombiner {
    /**
     * Example: value 5, seed 31, multiplier 31 gives (5 + 31) * 31 = 1116; overflow wraps.
     */
    public static int combineHash(long value, int seed, int multiplier) {
        return (Long.hashCode(value) + seed) * multiplier;
    }
}
