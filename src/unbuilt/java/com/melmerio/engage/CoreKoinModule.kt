/*
 * Registers SdkInitializer and the ModuleComponents it depends on as Koin singletons.
 */
package com.melmerio.engage

import org.koin.core.module.Module
import org.koin.dsl.module

internal object CoreKoinModule {

    fun createModule(): Module = module {
        registerDefinitions(this)
    }

    fun registerDefinitions(module: Module) {
        module.single {
            SdkInitializer(
                moduleComponents = get(),
                logger = get(),
            )
        }
        // Order here is free, since get() resolves when an instance is first created.
        module.single {
            ModuleComponents(
                serviceLocator = get(),
            )
        }
    }
}
