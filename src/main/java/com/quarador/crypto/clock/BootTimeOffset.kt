package com.quarador.crypto.clock

import android.os.SystemClock

/**
 * Wall-clock time of the device's boot: added to a time since boot (elapsedRealtime base, as scan
 * results carry) it gives epoch milliseconds. Taken once, on first use.
 */
object BootTimeOffset {
    @JvmField
    val offset: Lazy<Long> = lazy { System.currentTimeMillis() - SystemClock.elapsedRealtime() }
}
