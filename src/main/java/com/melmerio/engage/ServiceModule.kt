/*
 * Registers three lazily created singletons in a Koin module, where each lookup chains into the
 * next: AppContext resolves to the ConfigStore singleton, which resolves to the
 * CachedConfigurationProvider singleton built from PreferencesStore. All three types therefore
 * share one CachedConfigurationProvider instance.
 */
package com.melmerio.engage

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

abstract class ServiceModule {
    companion object {
        @JvmStatic
        fun createModule(): Module = module(createdAtStart = false, moduleDeclaration = ::registerDefinitions)

        @JvmStatic
        fun registerDefinitions(module: Module) {
            // Registration order does not matter here, because each definition fetches its
            // dependency only when first requested.
            module.single<AppContext> { provideAppContext(this, it) }
            module.single<ConfigStore> { provideConfigStore(this, it) }
            module.single<CachedConfigurationProvider> { provideCachedConfigurationProvider(this, it) }
        }

        @JvmStatic
        fun provideAppContext(scope: Scope, holder: ParametersHolder): AppContext {
            return scope.get(ConfigStore::class, null, null)
        }

        @JvmStatic
        fun provideConfigStore(scope: Scope, holder: ParametersHolder): ConfigStore {
            return scope.get(CachedConfigurationProvider::class, null, null)
        }

        @JvmStatic
        fun provideCachedConfigurationProvider(scope: Scope, holder: ParametersHolder): CachedConfigurationProvider {
            // Resolution fails unless a PreferencesStore definition is available in the same Koin
            // instance.
            return CachedConfigurationProvider(scope.get(PreferencesStore::class, null, null))
        }
    }
}
