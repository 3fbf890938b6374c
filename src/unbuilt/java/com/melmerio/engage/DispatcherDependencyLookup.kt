package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * [DispatcherDependencyLookup] retrieves a dependency from either the associated KoinScope
 * or the component's Koin instance, depending on the component type.
 */
class DispatcherDependencyLookup(
    private val component: KoinComponent,
) : () -> com.melmerio.engage.DispatcherDependency {
    /**
     * A scope component reads from its own scope. Otherwise the lookup goes to the Koin instance
     * that KoinContextResolver returns for the component.
     */
    override fun invoke(): com.melmerio.engage.DispatcherDependency {
        return if (component is KoinScopeComponent) {
            component.scope.get<com.melmerio.engage.DispatcherDependency>()
        } else {
            KoinContextResolver
                .resolveKoin(component)
                .get<com.melmerio.engage.DispatcherDependency>()
        }
    }
}
