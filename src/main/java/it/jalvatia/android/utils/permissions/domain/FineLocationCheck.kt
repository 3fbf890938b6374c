package it.jalvatia.android.utils.permissions.domain

/**
 * Whether the precise (fine) location permission is granted.
 */
interface FineLocationCheck {
    fun isFineGranted(): Boolean
}
