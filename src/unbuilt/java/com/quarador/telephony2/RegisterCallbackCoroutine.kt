/*
 * Streams cell info into a producer channel through a CellInfoCallback registered on the
 * provider's executor. Each callback copies the delivered list and sends it only when it is
 * non-empty, so null or empty results are dropped. Closing the channel unregisters the callback.
 */
package com.quarador.telephony2

import android.telephony.CellInfo
import com.quarador.radio.CellInfoCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun CarrierInfoProvider.registerCallback(
    channel: ProducerScope<List<CellInfo>>
) {
    val callback = CellInfoCallback { cellInfo ->
        val result =
            cellInfo?.let { list ->
                list.toList()
            }?.takeIf { it.isNotEmpty() }

        if (result != null) {
            // trySend does not suspend, so when the channel cannot accept the list it is dropped
            // and the executor thread is not blocked.
            channel.trySend(result)
        }
    }

    // A registration failure closes the channel with it instead of being thrown.
    val runCatching = runCatching { telephony.registerCallback(executor, callback) }
    if (runCatching.exceptionOrNull() != null) {
        channel.close(runCatching.exceptionOrNull()!!)
    }

    channel.awaitClose {
        telephony.unregisterCallback(callback)
    }

}
