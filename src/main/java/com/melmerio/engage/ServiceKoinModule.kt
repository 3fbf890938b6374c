/*
 * Declares one shared RadarSyncController in Koin, resolving its five dependencies from the graph
 * on first request.
 */
package com.melmerio.engage

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module registering [RadarSyncController].
 */
internal object ServiceKoinModule {

    fun createModule(): Module = module {
        // Split out so other modules can reuse these definitions.
        registerDefinitions(this)
    }

    fun registerDefinitions(module: Module) {
        module.single {
            RadarSyncController(
                get<RadarSettingsStore>(),
                get<AppContext>(),
                get<CustomerIdentityStore>(),
                get<InstallationHolder>(),
                get<AppIdProvider>(),
            )
        }
    }
}
