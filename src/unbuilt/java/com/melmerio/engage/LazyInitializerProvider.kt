/*
 * Supplies the EngageInitializer from Koin each time it is invoked. It uses the component's scope
 * if the component is a KoinScopeComponent, and otherwise the context returned by
 * KoinContextResolver; nothing is cached here.
 */
package com.melmerio.engage

import com.melmerio.sdk.internal.initialization.EngageInitializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class LazyInitializerProvider(private val component: KoinComponent) : () -> EngageInitializer {
    override fun invoke(): EngageInitializer {
        val c = component
        return if (c is KoinScopeComponent) {
            c.scope.get<EngageInitializer>()
        } else {
            val ctx = KoinContextResolver.resolve(c)
            ctx.get<EngageInitializer>()
        }
    }
}
