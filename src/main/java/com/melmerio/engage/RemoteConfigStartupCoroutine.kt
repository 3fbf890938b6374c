/*
 * Runs startup: fetches the remote configuration and stops only when the error class is exactly
 * DeviceNotCompatibleError. After any other result, errors included, it applies the configuration,
 * starts an analytics session and updates the location permission, in that order.
 */
package com.melmerio.engage

import com.melmerio.sdk.internal.utils.EngageLifecycleObserver
import com.melmerio.sdk.model.AnalyticsSessionEventType

internal class RemoteConfigStartupCoroutine(private val observer: EngageLifecycleObserver) {
    suspend fun start() {

        val remoteConfigState = observer.remoteConfigurationUseCase.fetchConfiguration()

        if ( remoteConfigState is ConfigurationErrorState &&
            remoteConfigState.error.javaClass == DeviceNotCompatibleError::class.java) return

        observer.afterConfigurationRetrieved()

        observer.streamFully.trackSession(AnalyticsSessionEventType.SESSION_START)

        observer.updateLocationPermission(false)
    }
}
