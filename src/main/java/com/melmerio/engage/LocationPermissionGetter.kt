/*
 * Adapts LocationPermissionChecker to a no-argument function that queries the background location
 * permission anew on every call.
 */
package com.melmerio.engage


class LocationPermissionGetter(
    private val locationPermissionChecker: LocationPermissionChecker
) : Function0<BackgroundLocationPermission> {
    override fun invoke(): BackgroundLocationPermission = locationPermissionChecker.getBackgroundLocationPermission()
}
