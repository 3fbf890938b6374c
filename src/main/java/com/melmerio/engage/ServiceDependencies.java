/*
 * Holds the context and the app-id provider behind PackageInfoSource; it stores both and adds no
 * behaviour.
 */
package com.melmerio.engage;

import android.content.Context;

public final class ServiceDependencies implements PackageInfoSource {
    public final Context context;
    public final AppIdProvider settings;

    public ServiceDependencies(Context context, AppIdProvider settings) {
        this.context = context;
        this.settings = settings;
    }
}
