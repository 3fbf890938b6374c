/*
 * Stand-in for the Fabric SDK core (io.fabric.sdk.android:fabric), which no registry here serves. Fabric is
 * never started here, so it reports itself not initialised.
 */
package io.fabric.sdk.android;

public final class Fabric {

    private Fabric() {
    }

    public static boolean isInitialized() {
        return false;
    }
}
