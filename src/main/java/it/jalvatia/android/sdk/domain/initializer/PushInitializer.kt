package it.jalvatia.android.sdk.domain.initializer

/**
 * Start-up step that creates the notification channels.
 */
interface PushInitializer {
    fun initialize()
}
