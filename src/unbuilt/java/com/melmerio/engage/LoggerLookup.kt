package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * [LoggerLookup] resolves a dependency from the current KoinScope
 * when available, or from the component's Koin instance if not associated with a scope.
 */
class LoggerLookup(
    private val component: KoinComponent,
) : () -> com.melmerio.engage.Logger {
    /**
     * Scope components resolve the Logger from their own scope. Other components use the Koin
     * instance from KoinContextResolver.
     */
    override fun invoke(): com.melmerio.engage.Logger {
        return if (component is KoinScopeComponent) {
            component.scope.get<com.melmerio.engage.Logger>()
        } else {
            KoinContextResolver
                .resolveKoin(component)
                .get<com.melmerio.engage.Logger>()
        }
    }
}
