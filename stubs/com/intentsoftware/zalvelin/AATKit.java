/*
 * Stand-in for AATKit (com.intentsoftware.zalvelin), the ad mediation SDK the vendored React Native bridge
 * (com.zalvelin.reactnative) reports for, which no registry here serves. No placement is ever created, so none has an id.
 */
package com.intentsoftware.zalvelin;

public final class AATKit {

    private AATKit() {
    }

    /** -1: there is no placement of that name. */
    public static int getPlacementIdForName(String placementName) {
        return -1;
    }
}
