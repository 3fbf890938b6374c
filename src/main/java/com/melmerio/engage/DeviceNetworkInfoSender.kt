/*
 * Serializes one device network snapshot to JSON and sends it as an explicit broadcast to each
 * active app except the host app, skipping apps the package checker reports as not installed. The
 * logger and the package checker are looked up from the Koin instance that getKoin returns. Any
 * exception from the lookups, the serialization or a send is swallowed, and it also stops the
 * sends that had not yet been made.
 */
package com.melmerio.engage

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.google.gson.Gson
import com.melmerio.sdk.broadcast.DeviceNetworkInfoBroadcastReceiver
import com.melmerio.sdk.model.DeviceNetworkInfo
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class DeviceNetworkInfoSender(private val application: Application, private val sdkConfig: AppIdProvider) : KoinComponent {

    fun sendDeviceNetworkInfo(info: DeviceNetworkInfo) {
        try {
            val gson = Gson()
            // The JSON is built once from the DTO and the same string is put into every intent.
            val networkInfoStringV3 = gson.toJson(DeviceNetworkInfo.toDto(info))
            val logger = get<Logger>()
            val packageInstallChecker = get<PackageInstallChecker>()
            // Example: active apps [host, a, b] where b is not installed leaves only a to receive
            // the broadcast, and b gets a debug log line.
            val activeApps = info.activeApps
                .filter { it.bundleId != sdkConfig.getAppId() }
                .filter {
                    // only apps installed on the device receive the broadcast
                    val packageNameIsInstalled = packageInstallChecker.isPackageInstalled(it.bundleId)
                    if (!packageNameIsInstalled) logger.d("cannot send the device network info to ${it.bundleId} because is not installed")
                    packageNameIsInstalled
                }
            for (activeApp in activeApps) {
                val intent = Intent().apply {
                    action = "com.melmerio.sdk.DeviceNetworkInfo"
                    putExtra("network_info_v3", networkInfoStringV3)
                    // Android leaves apps in the stopped state out of broadcasts unless this flag
                    // is set.
                    addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                    // The target component is the receiver class's canonical name inside the
                    // target package, so each receiving app must declare that class under the same
                    // name. A null canonical name gives an empty class name.
                    component = ComponentName(
                        activeApp.bundleId,
                        DeviceNetworkInfoBroadcastReceiver::class.java.canonicalName ?: ""
                    )
                }
                logger.d("sending device network info to ${activeApp.bundleId} info = $networkInfoStringV3")
                application.sendBroadcast(intent)
            }
        } catch (e: Exception) {
            // Silent error handling
        }
    }

    /**
     * Every get<>() in this class resolves through this instance, so requireKoin must succeed
     * before a send; a failure there lands in the catch.
     */
    override fun getKoin(): Koin = KoinAccess.requireKoin()
}
