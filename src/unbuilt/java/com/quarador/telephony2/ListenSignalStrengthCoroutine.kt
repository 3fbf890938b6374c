package com.quarador.telephony2

import android.telephony.CellInfo
import android.telephony.PhoneStateListener
import com.quarador.async.channel.producer.ext.awaitClose
import kotlinx.coroutines.channels.q
import kotlinx.coroutines.withContext

suspend fun CarrierInfoProvider.listenSignalStrength(
    channel: q<List<CellInfo>>
) {
    // PhoneStateListener binds to the looper of the thread that creates it, so it is built on the
    // handler dispatcher.
    val listener = withContext(handler.value) { CellInfoListener(channel) }
    // 1024 is PhoneStateListener.LISTEN_CELL_INFO
    runCatching { telephony.telephonyManager?.listen(listener, 1024) }
        .exceptionOrNull()
        ?.let { channel.w(it) }

    // Listening stops with LISTEN_NONE once the channel closes.
    channel.awaitClose {
        @Suppress("DEPRECATION")
        telephony.telephonyManager?.listen(listener, PhoneStateListener.LISTEN_NONE)
    }
}
