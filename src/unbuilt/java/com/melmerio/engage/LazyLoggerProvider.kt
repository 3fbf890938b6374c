/*
 * Looks up a Logger from Koin on each invocation, through the component's scope or, without one,
 * through KoinContextResolver.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class LazyLoggerProvider(private val component: KoinComponent) : () -> Logger {
    override fun invoke(): Logger {
        val c = component
        return if (c is KoinScopeComponent) {
            c.scope.get()
        } else {
            KoinContextResolver.resolve(c).get()
        }
    }
}
