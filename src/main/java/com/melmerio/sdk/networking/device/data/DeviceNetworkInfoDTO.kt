/*
 * Gson-mapped record of a device's network details, nesting a list of ActiveAppDTO entries under
 * the activeApps key.
 */
package com.melmerio.sdk.networking.device.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * activeApps is the only nullable field, so callers must handle a null list.
 */
@Keep
data class DeviceNetworkInfoDTO(
    @SerializedName("createdAt") var createdAt: String,
    @SerializedName("updatedAt") var updatedAt: String,
    @SerializedName("deviceIdentifier") var deviceIdentifier: String,
    @SerializedName("networkID") var networkId: String,
    @SerializedName("activeApps") var activeApps: List<ActiveAppDTO>?
)
