/*
 * Gson-mapped location remote config; the accuracy warning defaults to 600.
 */
package com.melretec.location.remoteconfig

import com.google.gson.annotations.SerializedName

data class LocationRemoteConfigData(
    @SerializedName("max_accuracy_warning")
    val maxAccuracyWarning: Int = 600
)
