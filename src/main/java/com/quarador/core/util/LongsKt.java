/*
 * Returns true for zero and every positive long, and false for any negative value.
 */
package com.quarador.core.util;

public abstract class LongsKt {
    public static final boolean isNonNegative(long j) {
        return j >= 0;
    }
}
