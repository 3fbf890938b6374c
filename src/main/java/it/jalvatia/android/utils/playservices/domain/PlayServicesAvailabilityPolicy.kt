package it.jalvatia.android.utils.playservices.domain

/**
 * Whether Google Play services can be used on this device.
 */
interface PlayServicesAvailabilityPolicy {
    fun isAvailable(): Boolean
}
