/*
 * Resolves a Logger at each invocation, using the component's scope if it has one and otherwise
 * the Koin instance that KoinContextResolver returns.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class E3ScopeResolver(
    private val component: KoinComponent
) : () -> Logger {
    override fun invoke(): Logger {
        return when (component) {
            is KoinScopeComponent -> component.scope.get()
            else -> KoinContextResolver.resolveKoin(component).get()
        }
    }
}
