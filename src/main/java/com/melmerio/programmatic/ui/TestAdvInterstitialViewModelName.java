/*
 * Returns the fully qualified name of TestAdvInterstitialViewModel as a constant string.
 */
package com.melmerio.programmatic.ui;

public final class TestAdvInterstitialViewModelName {
    public static String getClassName() {
        return "com.melmerio.programmatic.ui.TestAdvInterstitialViewModel";
    }
}
