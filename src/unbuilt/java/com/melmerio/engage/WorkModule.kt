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
        jwt = scope.get<InstallationHolder>(),
        logger = scope.get(),
        clientId = scope.get<ClientIdHolder>(),
        workManager = { createWorkManager(scope) },
        sink = scope.get(),
        preferences = scope.get(),
        subscriptionHandler = scope.get(),
        state = scope.get(),
        permissionStore = scope.get(),
        notificationChannelManager = scope.get()
    )

    /**
     * Any exception from getInstance, such as WorkManager not being initialized, yields null
     * instead of propagating.
     */
    private fun createWorkManager(scope: Scope) = try {
        WorkManager.getInstance(scope.get())
    } catch (exception: Exception) {
        null
    }
}
