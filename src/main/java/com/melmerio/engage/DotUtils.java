/*
 * Removes every period from a string, so "1.2.3" becomes "123".
 */
package com.melmerio.engage;

import kotlin.text.StringsKt;

public abstract class DotUtils {

    public static final String removeDots(String str) {
        return StringsKt.replace(str, ".", "", false);
    }
}
