package it.jalvatia.android.utils.worker.domain

/**
 * Work that is cancelled at start-up and on every consent change.
 */
interface CancellableWork {
    fun cancel()
}
