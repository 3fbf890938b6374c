package com.melmerio.engage

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin bindings of the host application's [AppIdProvider].
 *
 * The unqualified binding resolves to the "default" one, which is built from the app's `Context`.
 * The other named bindings stand for fixed host applications.
 */
object EngageModules2 {
    fun createModule() = module {
        // The unqualified binding delegates to "default", so both lookups return the same single
        // instance, built from the running app's Context.
        single<AppIdProvider> { get<AppIdProvider>(named("default")) }
        single<AppIdProvider>(named("default")) {
            PackageNameProvider(get())
        }
        // Named bindings report a fixed package name and version "1.0.0" instead of the running
        // app's; they apply only where their qualifier is asked for.
        single<AppIdProvider>(named("CP")) {
            TokenHolder("com.jalvatia.cardplus", "1.0.0")
        }
        single<AppIdProvider>(named("DVC")) {
            TokenHolder("it.jalvatia.android", "1.0.0")
        }
        single<AppIdProvider>(named("PQ")) {
            TokenHolder("it.evsaria.android", "1.0.0")
        }
        single<AppIdProvider>(named("VF")) {
            TokenHolder("com.webfacile.volantinofacile", "1.0.0")
        }
        single<AppIdProvider>(named("TIENDEO")) {
            TokenHolder("com.geomobile.tiendeo", "1.0.0")
        }
        single<AppIdProvider>(named("TIENDEO_DEBUG")) {
            TokenHolder("com.geomobile.tiendeo.debug", "1.0.0")
        }
    }
}
