/*
 * Internal request body that Gson serializes when creating an installation, carrying device, app,
 * OS and SDK identifiers, timezone and permission states.
 */
package com.melmerio.sdk.networking.installation.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key differs from the property name only for profilingPermission, which is sent as
 * profilationPermission. locationPermissionExtended is a String, unlike the other permissions,
 * which are Booleans.
 */
@Keep
internal data class CreateInstallationRequestDTO(
    @SerializedName("deviceIdentifier")
    val deviceIdentifier: String,
    @SerializedName("appBuild")
    val appBuild: String,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("osVersion")
    val osVersion: String,
    @SerializedName("sdkVersion")
    val sdkVersion: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("timezone")
    val timezone: String,
    @SerializedName("profilationPermission")
    val profilingPermission: Boolean,
    @SerializedName("notificationPermission")
    val notificationPermission: Boolean,
    @SerializedName("locationPermissionExtended")
    val locationPermissionExtended: String,
    @SerializedName("interestBasedAdvPermission")
    val interestBasedAdvPermission: Boolean,
)
