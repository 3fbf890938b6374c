package com.melmerio.engage

import com.melmerio.sdk.model.DeviceNetworkInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Looks up the device network info of the installation's network id (GET devices/{networkID}), keeps it in
 * [DeviceNetworkInfoStore] and hands it to the other apps of the network ([DeviceNetworkInfoSender]).
 */
internal class NetworkInfoFetcher(
    private val remoteApi: EngageRemoteApi,
    private val installationHolder: InstallationHolder,
    private val store: DeviceNetworkInfoStore,
    private val sender: DeviceNetworkInfoSender,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
) {
    fun fetchNetworkInfo(): Job = CoroutineScope(dispatcher).launch {
        val networkId = installationHolder.getInstallation()?.networkId ?: return@launch logger.debug("no network id, device network info not fetched")
        val dto = remoteApi.getDeviceNetworkInfo(networkId) ?: return@launch logger.warn("device network info not fetched")
        val info = DeviceNetworkInfo.fromDto(dto)
        store.setNetworkInfo(info)
        sender.sendDeviceNetworkInfo(info)
    }
}
