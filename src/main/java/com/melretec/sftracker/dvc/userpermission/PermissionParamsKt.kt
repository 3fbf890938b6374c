/*
 * Builds string-to-string parameter maps for permission events, keyed by PermissionParamKey
 * values. Each builder fills action, permission type and origin; the fixed-origin helpers
 * hard-code a PermissionSource that originParams takes as an argument. The confirmation builders
 * fix the action to CONFIRMATION and read the rest from a response event.
 */
package com.melretec.sftracker.dvc.userpermission

/**
 * Origin is fixed to LANDING_BLUETOOTH_PERMISSION; the caller still chooses the permission type.
 */
fun bluetoothLandingParams(action: PermissionEventCategory, type: PermissionEventType): Map<String, String> =
        mapOf(PermissionParamKey.ACTION.value to action.value,
                PermissionParamKey.PERMISSION_TYPE.value to type.value,
                PermissionParamKey.PERMISSION_ORIGIN.value to PermissionSource.LANDING_BLUETOOTH_PERMISSION.value)

/**
 * Both type (GPS) and origin (MAP_LOCATION_BANNER) are fixed, so only the action varies.
 */
fun gpsMapBannerParams(action: PermissionEventCategory): Map<String, String> =
        mapOf(PermissionParamKey.ACTION.value to action.value,
                PermissionParamKey.PERMISSION_TYPE.value to PermissionEventType.GPS.value,
                PermissionParamKey.PERMISSION_ORIGIN.value to PermissionSource.MAP_LOCATION_BANNER.value)

fun onboardingParams(action: PermissionEventCategory, type: PermissionEventType): Map<String, String> =
        mapOf(PermissionParamKey.ACTION.value to action.value,
                PermissionParamKey.PERMISSION_TYPE.value to type.value,
                PermissionParamKey.PERMISSION_ORIGIN.value to PermissionSource.ONBOARDING.value)

fun settingsParams(action: PermissionEventCategory, type: PermissionEventType): Map<String, String> =
        mapOf(PermissionParamKey.ACTION.value to action.value,
                PermissionParamKey.PERMISSION_TYPE.value to type.value,
                PermissionParamKey.PERMISSION_ORIGIN.value to PermissionSource.SETTINGS.value)

/**
 * General form of the fixed-origin builders above; passing SETTINGS yields the same map as
 * settingsParams.
 */
fun originParams(action: PermissionEventCategory,
                 type: PermissionEventType,
                 origin: PermissionSource): Map<String, String> =
        mapOf(PermissionParamKey.ACTION.value to action.value,
                PermissionParamKey.PERMISSION_TYPE.value to type.value,
                PermissionParamKey.PERMISSION_ORIGIN.value to origin.value)

/**
 * Always four keys; only the origin and the new permission come from the response.
 */
fun notificationConfirmationParams(response: OnNotificationPermissionRequestResponse): Map<String, String> =
        mapOf(PermissionParamKey.ACTION.value to PermissionEventCategory.CONFIRMATION.value,
                PermissionParamKey.PERMISSION_TYPE.value to PermissionEventType.PUSH_NOTIFICATION.value,
                PermissionParamKey.PERMISSION_ORIGIN.value to response.origin.value,
                PermissionParamKey.PERMISSION_NEW.value to response.permissionTypeNew.value)

/**
 * Starts from the four required keys, then copies into a mutable map so the optional entries can
 * be added.
 */
fun gpsConfirmationParams(response: OnUserGpsPermissionResponse): Map<String, String> =
        mapOf(PermissionParamKey.ACTION.value to PermissionEventCategory.CONFIRMATION.value,
                PermissionParamKey.PERMISSION_TYPE.value to PermissionEventType.GPS.value,
                PermissionParamKey.PERMISSION_NEW.value to response.permissionTypeNew.value,
                PermissionParamKey.PERMISSION_ORIGIN.value to response.permissionOrigin.value).toMutableMap().apply {
            // With both optionals null the map keeps exactly four entries; with both set it has
            // six.
            response.permissionTypeOld?.let { put(PermissionParamKey.PERMISSION_OLD.value, it.value) }
            response.permissionElement?.let { put(PermissionParamKey.PERMISSION_UI_ELEMENT.value, it.value) }
        }
