/*
 * Stand-in for the IAB Open Measurement SDK, partner build (com.iab.omid.library.<partner>), which no registry
 * here serves. Activation succeeds (it needs no network); no measurement is taken or sent.
 */
package com.iab.omid.library.doveconviene;

import android.content.Context;

public final class Omid {

    private static volatile boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) throw new IllegalArgumentException("Application Context cannot be null");
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
