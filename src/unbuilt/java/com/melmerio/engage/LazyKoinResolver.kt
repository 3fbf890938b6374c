/*
 * Resolves a ConfigurationRepository on each invoke, from the component's own Koin scope if it has
 * one, otherwise from the Koin that KoinContextResolver returns.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class LazyKoinResolver<T : KoinComponent>(
    private val component: T,
) : () -> ConfigurationRepository {
    override fun invoke(): ConfigurationRepository {
        return if (component is KoinScopeComponent) {
            component.scope.get()
        } else {
            KoinContextResolver.getKoin(component).get()
        }
    }
}
