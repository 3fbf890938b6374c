package com.melmerio.engage

import com.melmerio.sdk.internal.permission.LocationAccuracy

class LocationAccuracyGetter(
    private val locationPermissionChecker: LocationPermissionChecker
) : Function0<LocationAccuracy> {
    /**
     * The accuracy is queried on every call and never cached here.
     */
    override fun invoke(): LocationAccuracy = locationPermissionChecker.getLocationAccuracy()
}
