package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Resolves [AppContext] from the KoinComponent. For KoinScopeComponents, retrieves
 * from the component's own scope. For plain KoinComponents, falls back to the Koin instance
 * resolved for the component.
 */
class KoinTrackingLookup(private val component: KoinComponent) : () -> AppContext {
    /**
     * Looks up AppContext on every call instead of caching it, so each call sees the current
     * definition.
     */
    override fun invoke(): AppContext =
        if (component is KoinScopeComponent) component.scope.get<AppContext>()
        else KoinContextResolver.resolveKoin(component).get<AppContext>()
}
