package it.jalvatia.android.sdk.domain.initializer

/**
 * Sets up the process-wide tracker; TrackingDataInitializerImpl runs it before adding providers.
 */
interface TrackerInitializer {
    fun initialize()
}
