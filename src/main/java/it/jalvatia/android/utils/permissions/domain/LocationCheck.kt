package it.jalvatia.android.utils.permissions.domain

/**
 * Whether the approximate (coarse) location permission is granted.
 */
interface LocationCheck {
    fun isCoarseGranted(): Boolean
}
