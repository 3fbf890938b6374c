/*
 * Registers one Koin singleton, SdkState, built from nine dependencies resolved from the scope
 * plus a lambda that supplies the WorkManager on demand.
 */
package com.melmerio.engage

import androidx.work.WorkManager

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal object WorkModule {

    fun createModule(): Module {
        return module {
            single { createWorkScheduler(scope = this, holder = it) }
        }
    }

    private fun createWorkScheduler(scope: Scope, holder: ParametersHolder) = SdkState(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get<InstallationHolder>(),
        scope.get<ClientIdHolder>(),
        scope.get(),
        { createWorkManager(scope) },
        scope.get(),
        scope.get()
    )

    /**
     * Returns null when WorkManager.getInstance throws, for example before WorkManager is
     * initialized, so SdkState has to handle a missing manager.
     */
    private fun createWorkManager(scope: Scope) = try {
        WorkManager.getInstance(scope.get())
    } catch (exception: Exception) {
        null
    }
}
