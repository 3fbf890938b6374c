package it.jalvatia.android.utils

import it.jalvatia.android.utils.permissions.domain.CoarseOnlyLocationCheck

class PermissionDeniedChecker(private val permissionChecker: CoarseOnlyLocationCheck) {
    /**
     * True when the location permission is not coarse-only (precise, or none).
     */
    fun isNotGranted() = !permissionChecker.isCoarseOnly()
}
