/*
 * Creates an installation on the remote service and, on success, moves the SDK into its opted-in
 * state. It reports the opt-in, stores the returned installation in the shared holder and saves it
 * in the background, then broadcasts the network id. After that it starts components, records a
 * privacy session and schedules periodic work, and it tells the listener last. All collaborators
 * come from the manager, and each run call sends the request once.
 */
package com.melmerio.engage

import android.content.Intent
import com.melmerio.sdk.model.AnalyticsSessionEventType
import com.melmerio.sdk.model.Installation
import com.melmerio.sdk.networking.installation.data.CreateInstallationRequestDTO
import kotlinx.coroutines.launch

internal class CreateInstallationCoroutine(
    private val manager: InstallationManager,
    private val request: CreateInstallationRequestDTO
) {
    suspend fun run() {
        val response = manager.remoteApi.createInstallation(request)
        // A null response ends the run after a warning, so nothing is stored, scheduled, broadcast
        // or notified.
        if (response == null) {
            manager.logger.w("createInstallation.onError()")
            return
        }

        manager.broadcaster.onOptInStatusChanged(SdkEvent.OPT_IN)

        val model = Installation(
            response.createdAt,
            response.updatedAt,
            response.installationId,
            response.networkId,
            response.appBuild,
            response.appVersion,
            response.osVersion,
            response.sdkVersion,
            response.platform,
            response.timezone,
            response.notificationPermission,
            response.profilingPermission,
            response.locationPermissionExtended,
            response.interestBasedAdvPermission,
            response.locationAccuracy
        )
        // The holder gets the new installation before components start and before the listener
        // hears of it, so anything reading the holder from then on sees it.
        manager.installationHolder.installation = model
        // Saving runs in the holder's scope and is not awaited; the rest of run carries on while
        // the JSON is written.
        manager.installationHolder.scope.launch {
            InstallationJsonSaver(manager.installationHolder, response).invoke(this)
        }

        val networkId = response.networkId
        if (networkId != null) {
            val intent = Intent(INFO_ACTION)
                .putExtra(INFO_KEY_NETWORK, networkId)
            manager.initBroadcaster.context.sendBroadcast(intent)
        }

        manager.componentPair.items.forEach { it.start() }

        manager.analyticsSink.trackSession(AnalyticsSessionEventType.PRIVACY)

        HeartBeatScheduler.schedule(manager.context)
        OptinStateScheduler.scheduleOptinStateWork(manager.context)
        ConfigUpdateScheduler.scheduleConfigUpdate(manager.context)

        // Only work enqueued under this unique name is cancelled, and a null provider result skips
        // the cancel.
        manager.workManagerProvider.provider.invoke()?.cancelUniqueWork("InstalledAppsWorker")

        manager.listener.onInstallationCreated()
    }

    companion object {
        private const val INFO_ACTION = "com.engage.sdk.action_get_installation_info"
        private const val INFO_KEY_NETWORK = "info_network_id"
    }
}
