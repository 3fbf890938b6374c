package it.jalvatia.android.sdk.domain.initializer

/**
 * Start-up step that re-applies the stored country (DCApplication runs it last).
 */
interface PositionInitializer {
    fun initialize()
}
