/*
 * Reads the bluetooth_config JSON string from the injected source, which is Firebase-backed by
 * default, and turns it into BluetoothRemoteConfigData through Gson. An empty string yields the
 * all-default object, and any exception from fetching or parsing falls back to the instance
 * registered in defaultValues.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class BluetoothRemoteConfigProvider(
    private val configSource: RemoteConfigProvider2 = FirebaseRemoteConfigProvider()
) : RemoteConfigProvider<BluetoothRemoteConfigData>() {

    private companion object {
        const val BLUETOOTH_CONFIG = "bluetooth_config"
    }

    override fun defaultValues(): Map<String, Any> =
        mapOf(BLUETOOTH_CONFIG to BluetoothRemoteConfigData())

    override fun getConfig(): BluetoothRemoteConfigData {
        return try {
            val configData = configSource.getRemoteConfig().getString(BLUETOOTH_CONFIG)
            if (configData.isEmpty()) {
                BluetoothRemoteConfigData()
            } else {
                Gson().fromJson(configData, BluetoothRemoteConfigData::class.java)
            }
        } catch (e: Exception) {
            // The default map is typed as Map<String, Any>, so the value has to be cast back to
            // the data class.
            defaultValues()[BLUETOOTH_CONFIG] as BluetoothRemoteConfigData
        }
    }
}
