/*
 * Gives the running Koin container, or throws NotInitializedException when KoinBootstrap has no
 * application yet.
 */
package com.melmerio.engage;

import com.melmerio.sdk.exception.NotInitializedException;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

public abstract class KoinAccess {
    public static Koin requireKoin() {
        Koin koin;
        KoinApplication koinApplication = KoinBootstrap.koinApplication;
        if (koinApplication != null) {
            koin = koinApplication.getKoin();
        } else {
            koin = null;
        }
        // A missing application and a null container from it end in the same exception.
        if (koin == null) {
            throw new NotInitializedException("Engage has not been initialized properly");
        }
        return koin;
    }
}
