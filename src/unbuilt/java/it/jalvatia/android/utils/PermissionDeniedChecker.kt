package it.jalvatia.android.utils

import it.jalvatia.android.utils.permissions.domain.CoarseOnlyLocationCheck

class PermissionDeniedChecker(private val permissionChecker: CoarseOnlyLocationCheck) {
    /**
     * True when the coarse-only location permission is not granted.
     */
    operator fun invoke() = !permissionChecker.isGranted()
}
