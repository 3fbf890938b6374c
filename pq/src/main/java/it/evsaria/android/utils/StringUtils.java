/*
 * Null-safe emptiness check: true only for null or zero-length strings, so a string of spaces
 * counts as not empty.
 */
package it.evsaria.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
