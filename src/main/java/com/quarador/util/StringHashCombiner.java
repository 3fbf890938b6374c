package com.quarador.util;

// Combines a string into an existing hash computation.
public abstract class StringHashCombiner {
    /**
     * Throws NullPointerException for a null value. The result is (hash + seed) * multiplier,
     * wrapping on overflow.
     */
    public static int combineHash(String value, int seed, int multiplier) {
        return (value.hashCode() + seed) * multiplier;
    }
}
