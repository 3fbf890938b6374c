/*
 * Holds the flags and an optional API limit for flyers highlight loading. limitApi stays null when
 * the JSON omits it.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class FlyersHighlightConfigData(
    @SerializedName("load_by_muid") val loadByMuid: Boolean = false,
    @SerializedName("clusters_enabled") val clustersEnabled: Boolean = false,
    @SerializedName("limit_api") val limitApi: Int? = null
)
