package it.jalvatia.android.sdk.domain.initializer

/**
 * Start-up step that opens the local database.
 */
interface PreferencesInitializer {
    fun initialize()
}
