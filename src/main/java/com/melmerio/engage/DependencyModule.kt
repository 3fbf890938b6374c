/*
 * Builds a Koin module of two factories, so every lookup of EngageMarker or CampaignFilterRegistry
 * creates a new instance.
 */
package com.melmerio.engage

import org.koin.core.module.Module
import org.koin.dsl.module

internal object DependencyModule {
    internal fun createModule(): Module {
        return module {
            factory {
                DefaultFeatureSet() as EngageMarker
            }
            factory {
                ComponentRegistry(
                    get()
                ) as CampaignFilterRegistry
            }
        }
    }
}
