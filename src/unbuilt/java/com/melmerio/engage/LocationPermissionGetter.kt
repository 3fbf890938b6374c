package com.melmerio.engage

import com.melmerio.sdk.internal.permission.LocationPermission

class LocationPermissionGetter(
    private val locationPermissionChecker: LocationPermissionChecker
) : Function0<LocationPermission> {
    /**
     * The checker is queried on every call, and the result is never cached here.
     */
    override fun invoke(): LocationPermission = locationPermissionChecker.getCurrentLocationPermission()
}
