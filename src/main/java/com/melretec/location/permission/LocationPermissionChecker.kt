package com.melretec.location.permission

/**
 * Whether the app may read the device location.
 */
interface LocationPermissionChecker {
    val hasFineLocationPermission: Boolean
    val hasCoarseLocationPermission: Boolean

    /**
     * Either precision will do.
     */
    fun isGranted(): Boolean = hasFineLocationPermission || hasCoarseLocationPermission
}
