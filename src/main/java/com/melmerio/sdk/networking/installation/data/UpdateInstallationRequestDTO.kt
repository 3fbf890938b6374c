package com.melmerio.sdk.networking.installation.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of PUT {version}/installations/{installationID}, in the order InstallationRequestFactory
 * builds it. Keys as in CreateInstallationRequestDTO.
 */
@Keep
internal data class UpdateInstallationRequestDTO(
    @SerializedName("networkId") val networkId: String,
    @SerializedName("installationId") val installationId: String,
    @SerializedName("appBuild") val appBuild: String,
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("sdkVersion") val sdkVersion: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("profilationPermission") val profilingPermission: Boolean,
    @SerializedName("interestBasedAdvPermission") val interestBasedAdvPermission: Boolean,
    @SerializedName("locationPermissionExtended") val locationPermissionExtended: String,
    @SerializedName("optIn") val optIn: Boolean,
    @SerializedName("appId") val appId: String?
)
