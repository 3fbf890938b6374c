/*
 * Resolves a ComponentSettings at each invocation, using the component's scope if it has one and
 * otherwise the Koin instance that KoinContextResolver returns for it.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class Z8ScopeResolver(
    private val component: KoinComponent
) : () -> ComponentSettings {
    override fun invoke(): ComponentSettings {
        return when (component) {
            is KoinScopeComponent -> component.scope.get()
            else -> KoinContextResolver.resolveKoin(component).get()
        }
    }
}
