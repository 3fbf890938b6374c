package com.melmerio.engage

import android.content.Context
import com.melmerio.sdk.networking.installation.data.CreateInstallationRequestDTO
import kotlinx.coroutines.CoroutineDispatcher

/** Told when the opt-in created the installation. */
fun interface InstallationListener {
    fun onInstallationCreated()
}

/**
 * Creates the installation on the Engage API at opt-in ([CreateInstallationCoroutine]): the request comes from
 * [requestFactory], the result is stored, the opt-in recorded and the installation's periodic work scheduled.
 */
internal class InstallationManager(
    val logger: Logger,
    val remoteApi: EngageRemoteApi,
    val requestFactory: InstallationRequestFactory,
    val installationHolder: InstallationHolder2,
    val broadcaster: OptInManager,
    val initBroadcaster: InitBroadcaster,
    val componentPair: ComponentPair,
    val analyticsSink: AnalyticsSink,
    val context: Context,
    val workManagerProvider: WorkManagerFactory,
    val listener: InstallationListener,
    val dispatcher: CoroutineDispatcher,
) {
    suspend fun createInstallation(dto: CreateInstallationRequestDTO) = CreateInstallationCoroutine(this, dto).run()
}
