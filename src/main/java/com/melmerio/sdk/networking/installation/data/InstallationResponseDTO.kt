package com.melmerio.sdk.networking.installation.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Installation as the API returns it; InstallationMapper turns it into the Installation model.
 * Keys as in CreateInstallationRequestDTO.
 */
@Keep
internal data class InstallationResponseDTO(
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    @SerializedName("installationId") val installationId: String? = null,
    @SerializedName("networkId") val networkId: String? = null,
    @SerializedName("appBuild") val appBuild: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null,
    @SerializedName("osVersion") val osVersion: String? = null,
    @SerializedName("sdkVersion") val sdkVersion: String? = null,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("notificationPermission") val notificationPermission: Boolean? = null,
    @SerializedName("profilationPermission") val profilingPermission: Boolean? = null,
    @SerializedName("locationPermissionExtended") val locationPermissionExtended: String? = null,
    @SerializedName("interestBasedAdvPermission") val interestBasedAdvPermission: Boolean? = null,
    @SerializedName("locationAccuracy") val locationAccuracy: String? = null
)
