package it.jalvatia.android.utils.worker

import it.jalvatia.android.utils.Cancellable
import it.jalvatia.android.utils.worker.domain.CancellableWork

/**
 * Exposes a CancellableWork through the Cancellable interface.
 */
class CancelWorkHandler(private val canceller: CancellableWork): Cancellable {
    //delegates to the cancel of the wrapped work
    override suspend fun stop() {
        canceller.cancel()
    }

}
