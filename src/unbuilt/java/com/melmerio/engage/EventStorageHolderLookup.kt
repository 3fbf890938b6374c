package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * [EventStorageHolderLookup] resolves a dependency from the scoped Koin context
 * or the component's Koin instance depending on the component's scope.
 */
class EventStorageHolderLookup(
    private val component: KoinComponent,
) : () -> com.melmerio.engage.EventStorageHolder {
    /**
     * Scope components read from their own scope. Others read from the Koin instance that
     * KoinContextResolver returns for the component.
     */
    override fun invoke(): com.melmerio.engage.EventStorageHolder {
        return if (component is KoinScopeComponent) {
            component.scope.get<com.melmerio.engage.EventStorageHolder>()
        } else {
            KoinContextResolver
                .resolveKoin(component)
                .get<com.melmerio.engage.EventStorageHolder>()
        }
    }
}
