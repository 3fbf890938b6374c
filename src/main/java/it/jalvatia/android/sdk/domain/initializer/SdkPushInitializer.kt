package it.jalvatia.android.sdk.domain.initializer

/**
 * Start-up step that sets up the tracker and registers its providers.
 */
interface SdkPushInitializer {
    fun initialize()
}
