/*
 * Turns device info into the device request sent to the server, flattening fields into strings and
 * attaching a location only when a latitude exists. Language and country join as "en-US" for "en"
 * and "US", the app fields join with a semicolon, and the maker, brand and model join with
 * semicolons.
 */
package com.melretec.networking.service.mobileuser.request.mapper

import com.melretec.networking.service.mobileuser.request.MobileUserDeviceInfo
import com.melretec.networking.service.mobileuser.request.MobileUserDeviceRequest
import com.melretec.networking.service.mobileuser.request.MobileUserLocation

import java.util.Locale

/**
 * Arguments are positional, so their order must match the request constructor. A null OS name or
 * version is formatted as the text "null" rather than left null.
 */
fun toDeviceRequest(deviceInfo: MobileUserDeviceInfo) = MobileUserDeviceRequest(
    deviceInfo.mobileUserDeviceId.toString(),
    String.format(Locale.US, "%s", deviceInfo.osName),
    String.format(Locale.US, "%s", deviceInfo.osVersion),
    // An empty advertising id is sent as null
    deviceInfo.advertisingId?.takeIf { it.isNotEmpty() }?.let { deviceInfo.advertisingId },
    String.format(Locale.US, "%s-%s", deviceInfo.language, deviceInfo.country),
    "${deviceInfo.appBundleId};${deviceInfo.appName}",
    "Android",
    "${deviceInfo.manufacturer};${deviceInfo.brand};${deviceInfo.model}",
    deviceInfo.timeZone.id,
    buildLocation(deviceInfo)
)

/**
 * Returns null when lat is null; lng is copied without a check of its own.
 */
private fun buildLocation(deviceInfo: MobileUserDeviceInfo): MobileUserLocation? = deviceInfo.lat?.let {
    MobileUserLocation(
        lat = it,
        lng = deviceInfo.lng
    )
}
