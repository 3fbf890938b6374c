package com.quarador.telephony2

import android.telephony.CellInfo
import com.quarador.async.channel.producer.ext.awaitClose
import com.quarador.radio.CellInfoCallback
import kotlin.collections.s
import kotlinx.coroutines.channels.q

private suspend fun CarrierInfoProvider.registerCallback(
    channel: q<List<CellInfo>>
) {
    // Null or empty cell lists are dropped; only non-empty lists reach the channel.
    val callback = CellInfoCallback { cellInfo ->
        val result =
            cellInfo?.let { list ->
                s.f0(list)
            }?.takeIf { it.isNotEmpty() }

        if (result != null) {
            channel.e(result)
        }
    }

    // A registration failure is handed to channel.w instead of being thrown.
    val runCatching = runCatching { telephony.registerCallback(executor, callback) }
    if (runCatching.exceptionOrNull() != null) {
        channel.w(runCatching.exceptionOrNull()!!)
    }

    // The callback stays registered until the channel closes.
    channel.awaitClose {
        telephony.unregisterCallback(callback)
    }

}
