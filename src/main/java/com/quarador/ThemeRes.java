/*
 * Holds a single integer resource constant.
 */
package com.quarador;

public final class ThemeRes {
    public static final int android = 2131820544;
}
