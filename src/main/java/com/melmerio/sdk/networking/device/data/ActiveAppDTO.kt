/*
 * Holds one app's identifier, mapped by Gson to the JSON key bundleID.
 */
package com.melmerio.sdk.networking.device.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActiveAppDTO(
    @SerializedName("bundleID") var bundleId: String
)
