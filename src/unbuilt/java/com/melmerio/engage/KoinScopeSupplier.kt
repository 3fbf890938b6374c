package com.melmerio.engage

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

/** Resolves the [LocalyticsManager] from the Koin scope of [callbacks]. */
class KoinScopeSupplier(val callbacks: ComponentCallbacks) : () -> LocalyticsManager {

    /**
     * The lookup runs on each call, not at construction, so the scope must already hold a
     * LocalyticsManager; Koin throws otherwise.
     */
    override fun invoke(): LocalyticsManager {
        return callbacks.getKoinScope().get<LocalyticsManager>()
    }
}
