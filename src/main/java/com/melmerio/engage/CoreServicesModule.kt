/*
 * Builds a Koin module that binds the battery source and status interfaces to singletons.
 */
package com.melmerio.engage

import org.koin.dsl.module

object CoreServicesModule {

    fun createModule() = module {
        single<BatteryStatusSource> { BatteryStatusWrapper(get()) }

        single<BatteryStatus> { BatteryStatusReader(get()) }
    }
}
