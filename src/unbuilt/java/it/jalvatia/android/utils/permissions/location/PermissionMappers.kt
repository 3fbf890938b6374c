/*
 * Maps location permission sources and states onto the tracking types UiElement, GpsPermissionType
 * and PermissionSource. Each mapping is a when expression with no else branch, so a new enum value
 * must be handled here before the file compiles.
 */
package it.jalvatia.android.utils.permissions.location

import com.melretec.sftracker.dvc.userpermission.GpsPermissionType
import com.melretec.sftracker.dvc.userpermission.PermissionSource
import com.melretec.sftracker.dvc.userpermission.UiElement

/**
 * Every source currently maps to BUTTON.
 */
internal fun LocationPermission.toButtonType() = when (this) {
    LocationPermission.ONBOARDING,
    LocationPermission.ADDON_BANNER,
    LocationPermission.MAP_BANNER,
    LocationPermission.LOCATION_REMINDER,
    LocationPermission.LOCATION_SETTINGS,
    LocationPermission.SYSTEM_SETTINGS,
    LocationPermission.LANDING_REMINDER_BACKGROUND,
    LocationPermission.TOOLTIP_LOCATION,
    LocationPermission.LANDING_DONT_ASK_AGAIN,
    LocationPermission.LANDING_FINE_PERMISSION,
    LocationPermission.LOCATION_FILTER -> UiElement.BUTTON
}

/**
 * The two DONT_ASK_AGAIN variants collapse into their base outcome: DONT_ASK_AGAIN is reported
 * like NONE, and DONT_ASK_AGAIN_FOREGROUND like ONLY_FOREGROUND.
 */
internal fun LocationPermissionState.toLocationPermission() = when (this) {
    LocationPermissionState.ALL -> GpsPermissionType.ALWAYS
    LocationPermissionState.DONT_ASK_AGAIN,
    LocationPermissionState.NONE -> GpsPermissionType.WHEN_USE_APP_DENY
    LocationPermissionState.ONLY_FOREGROUND,
    LocationPermissionState.DONT_ASK_AGAIN_FOREGROUND -> GpsPermissionType.WHEN_USE_APP_OK
}

/**
 * One-to-one mapping, mostly by matching names, with SYSTEM_SETTINGS going to SETTINGS.
 */
internal fun LocationPermission.toUserPermissionType() = when (this) {
    LocationPermission.ONBOARDING -> PermissionSource.ONBOARDING
    LocationPermission.ADDON_BANNER -> PermissionSource.ADDON_LOCATION_BANNER
    LocationPermission.MAP_BANNER -> PermissionSource.MAP_LOCATION_BANNER
    LocationPermission.LOCATION_REMINDER -> PermissionSource.LOCATION_REMINDER
    LocationPermission.LOCATION_SETTINGS -> PermissionSource.LOCATION_SETTINGS
    LocationPermission.SYSTEM_SETTINGS -> PermissionSource.SETTINGS
    LocationPermission.LANDING_REMINDER_BACKGROUND -> PermissionSource.LANDING_REMINDER_BACKGROUND
    LocationPermission.TOOLTIP_LOCATION -> PermissionSource.TOOLTIP_LOCATION
    LocationPermission.LANDING_DONT_ASK_AGAIN -> PermissionSource.LANDING_DONT_ASK_AGAIN
    LocationPermission.LANDING_FINE_PERMISSION -> PermissionSource.LANDING_FINE_PERMISSION
    LocationPermission.LOCATION_FILTER -> PermissionSource.LOCATION_FILTER
}
