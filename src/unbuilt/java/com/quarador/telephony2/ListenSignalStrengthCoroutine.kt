/*
 * Streams cell info updates into a producer channel through a PhoneStateListener that is created
 * on the provider's looper dispatcher. A failed registration closes the channel with the error.
 * Once the channel closes, the listener is unregistered with LISTEN_NONE.
 */
package com.quarador.telephony2

import android.telephony.CellInfo
import android.telephony.PhoneStateListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext

suspend fun CarrierInfoProvider.listenSignalStrength(
    channel: ProducerScope<List<CellInfo>>
) {
    val listener = withContext(handler.value) { CellInfoListener(channel) }
    // 1024 is PhoneStateListener.LISTEN_CELL_INFO
    runCatching { telephony.telephonyManager?.listen(listener, 1024) }
        .exceptionOrNull()
        ?.let { channel.close(it) }

    channel.awaitClose {
        @Suppress("DEPRECATION")
        telephony.telephonyManager?.listen(listener, PhoneStateListener.LISTEN_NONE)
    }
}
