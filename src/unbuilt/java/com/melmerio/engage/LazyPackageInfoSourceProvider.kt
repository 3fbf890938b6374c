/*
 * Each invocation fetches the PackageInfoSource from Koin: from the scope of a KoinScopeComponent,
 * or else from the context KoinContextResolver gives for the component.
 */
package com.melmerio.engage

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class LazyPackageInfoSourceProvider(private val component: KoinComponent) : () -> PackageInfoSource {
    override fun invoke(): PackageInfoSource {
        val c = component
        return if (c is KoinScopeComponent) {
            c.scope.get<PackageInfoSource>()
        } else {
            KoinContextResolver.resolve(c).get<PackageInfoSource>()
        }
    }
}
