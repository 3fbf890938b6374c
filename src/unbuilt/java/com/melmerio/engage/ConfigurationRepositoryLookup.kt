package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * [ConfigurationRepositoryLookup] retrieves a dependency from either the associated KoinScope
 * or the component's Koin instance, depending on the component type.
 */
class ConfigurationRepositoryLookup(
    private val component: KoinComponent,
) : () -> com.melmerio.engage.ConfigurationRepository {
    /**
     * A scope component reads from its own scope, so scoped definitions apply. Any other component
     * reads from the Koin instance that KoinContextResolver returns for it.
     */
    override fun invoke(): com.melmerio.engage.ConfigurationRepository {
        return if (component is KoinScopeComponent) {
            component.scope.get<com.melmerio.engage.ConfigurationRepository>()
        } else {
            KoinContextResolver
                .resolveKoin(component)
                .get<com.melmerio.engage.ConfigurationRepository>()
        }
    }
}
