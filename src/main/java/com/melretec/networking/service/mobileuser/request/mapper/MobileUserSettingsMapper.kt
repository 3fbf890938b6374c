/*
 * Wraps device settings in a settings request that pairs the settings and device ids with a
 * settings DTO built from the rest.
 */
package com.melretec.networking.service.mobileuser.request.mapper

import com.melretec.networking.service.mobileuser.request.MobileUserSettings
import com.melretec.networking.service.mobileuser.request.MobileUserSettingsDTO
import com.melretec.networking.service.mobileuser.request.MobileUserSettingsRequest

import java.util.Locale

/**
 * When location is null, lat, zip and lng become null. The country code prefers deviceCountryCode
 * and falls back to the location's code, so a null device code with location code "US" sends "US".
 * Authorization values are sent as their text form.
 */
fun toSettingsRequest(settings: MobileUserSettings): MobileUserSettingsRequest = MobileUserSettingsRequest(
    settings.mobileUserSettingsId,
    settings.mobileUserDeviceId,
    MobileUserSettingsDTO(
        settings.deviceCountry,
        settings.isoCountry,
        String.format(Locale.US, "%s", settings.locationAuthorization),
        String.format(Locale.US, "%s", settings.mobileNotificationAuthorization),
        settings.mobileBackgroundAppRefresh,
        settings.backgroundMonitoring,
        settings.location?.lat,
        settings.location?.zip,
        settings.location?.lng,
        settings.deviceCountryCode ?: settings.location?.countryCode,
        settings.mobileDeviceKey,
        // A negative hour means no morning coupon hour is set
        if (settings.morningCouponHour >= 0) settings.morningCouponHour.toString() else null
    )
)
