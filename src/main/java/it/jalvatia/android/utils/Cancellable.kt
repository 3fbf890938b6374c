package it.jalvatia.android.utils

/**
 * Work that can be stopped, e.g. when the mobile user changes.
 */
interface Cancellable {
    suspend fun stop()
}
