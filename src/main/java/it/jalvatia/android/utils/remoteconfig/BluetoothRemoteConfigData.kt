/*
 * Holds the Bluetooth permission settings parsed from remote config JSON. Each SerializedName
 * gives the JSON key, and since every parameter has a default, Kotlin emits a no-arg constructor,
 * so Gson keeps these defaults for keys missing from the payload.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class BluetoothRemoteConfigData(
    @SerializedName("bluetooth_permission_on")
    val bluetoothPermissionOn: Boolean = false,
    @SerializedName("bluetooth_permission_max_count")
    val bluetoothPermissionMaxCount: Int = 3,
    @SerializedName("bluetooth_permission_session_offset")
    val bluetoothPermissionSessionOffset: Int = 2,
    @SerializedName("bluetooth_permission_session_frequency")
    val bluetoothPermissionSessionFrequency: Int = 2
) {
    override fun toString(): String {
        return "BluetoothRemoteConfigData(bluetoothPermissionOn=$bluetoothPermissionOn, " +
                "bluetoothPermissionMaxCount=$bluetoothPermissionMaxCount, " +
                "bluetoothPermissionSessionOffSet=$bluetoothPermissionSessionOffset, " +
                "bluetoothPermissionSessionFrequency=$bluetoothPermissionSessionFrequency)"
    }
}
