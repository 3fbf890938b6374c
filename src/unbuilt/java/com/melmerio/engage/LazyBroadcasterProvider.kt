/*
 * Resolves the Broadcaster from Koin on every call, from the component's own scope when it has one
 * and otherwise through KoinContextResolver.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class LazyBroadcasterProvider(private val component: KoinComponent) : () -> Broadcaster {
    override fun invoke(): Broadcaster {
        val c = component
        return if (c is KoinScopeComponent) {
            c.scope.get<Broadcaster>()
        } else {
            KoinContextResolver.resolve(c).get<Broadcaster>()
        }
    }
}
