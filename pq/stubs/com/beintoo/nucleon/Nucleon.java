/*
 * Stand-in for the Beintoo Nucleon SDK (com.beintoo.nucleon), which no registry here serves. There is no
 * consent prompt to show, so no authorisation is ever stored (NOT_DETERMINED) and tracking never starts.
 */
package com.beintoo.nucleon;

import android.app.Activity;

public final class Nucleon {

    private static final Nucleon INSTANCE = new Nucleon();

    private Nucleon() {
    }

    public static Nucleon getInstance() {
        return INSTANCE;
    }

    public AuthorizationStatus getAuthorizationStatus(Activity activity) {
        return AuthorizationStatus.NOT_DETERMINED;
    }

    /** No authorisation prompt exists here; the status stays as it is. */
    public void requestAuthorization(Activity activity) {
    }

    /** Tracking needs an authorisation this stand-in never holds. */
    public void startTracking(Activity activity) {
    }
}
