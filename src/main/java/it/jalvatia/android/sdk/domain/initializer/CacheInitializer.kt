package it.jalvatia.android.sdk.domain.initializer

/**
 * Start-up step that builds the networking client (DCApplication runs it first).
 */
interface CacheInitializer {
    fun initialize()
}
