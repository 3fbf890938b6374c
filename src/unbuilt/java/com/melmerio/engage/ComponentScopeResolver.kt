package com.melmerio.engage

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

/**
 * [ComponentScopeResolver] resolves a Logger instance from the
 * Koin scope associated with the given Android component.
 */
class ComponentScopeResolver(private val callbacks: ComponentCallbacks) : () -> com.melmerio.engage.Logger {
    /**
     * The Logger is looked up again on every call from the scope bound to the Android component.
     * Nothing is cached here.
     */
    override fun invoke(): com.melmerio.engage.Logger {
        return callbacks.getKoinScope().get<com.melmerio.engage.Logger>()
    }
}
