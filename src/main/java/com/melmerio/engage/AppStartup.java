package com.melmerio.engage;

import android.content.Context;

/**
 * Initializes engage
 */
public abstract class AppStartup {

    /**
     * Initializes the engage SDK dependencies.
     *
     * @param context application context
     */
    public static final void initialize(Context context) {
        // Sets up the SDK's Koin dependencies from the given context.
        KoinBootstrap.startKoin(context);
    }
}
