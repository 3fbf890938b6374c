/*
 * Tests NtpClock's failure and retry handling with a fake Kronos clock, whose sync listener is
 * captured from the factory lambda. The clock must reach ERROR only after every host in ntpHosts
 * has failed. After that, the next time read starts exactly one background sync, and a success
 * then moves the clock to INITIALIZED.
 */
package app.clock

import com.lyft.kronos.KronosClock
import com.lyft.kronos.KronosTime
import com.lyft.kronos.SyncListener
import com.melmerio.logstreamer.SFTimber
import org.junit.Assert.assertEquals
import org.junit.Test

class NtpClockTest {

    private class FakeKronos : KronosClock {
        var syncs = 0
        /**
         * The fake time of 42 shows that reads are served by the Kronos clock.
         */
        override fun getCurrentTimeMs() = 42L
        override fun getCurrentNtpTimeMs(): Long? = null
        override fun getCurrentTime() = KronosTime(42L, null)
        override fun getElapsedTimeMs() = 0L
        override fun sync() = false
        /**
         * Counts background syncs so the test can tell when the clock retries.
         */
        override fun syncInBackground() {
            syncs++
        }
        override fun shutdown() {}
    }

    @Test
    fun clockFailsOnlyAfterEveryHostFailedThenRetriesAndRecovers() {
        val kronos = FakeKronos()
        lateinit var listener: SyncListener
        val clock = NtpClock({ listener = it.syncListener; kronos }, SFTimber(), deferInit = true)
        val states = clock.observeState().test()

        assertEquals(42L, clock.currentTimeMillis())
        // All hosts but the last fail, and the time read after them must not start a new sync.
        NtpClock.ntpHosts.dropLast(1).forEach { listener.onError(it, RuntimeException()) }
        clock.currentTimeMillis()
        assertEquals(0, kronos.syncs)

        // The last host's failure makes the next read retry once.
        listener.onError(NtpClock.ntpHosts.last(), RuntimeException())
        clock.currentTimeMillis()
        assertEquals(1, kronos.syncs)
        listener.onSuccess(1L, 1L)

        states.assertValues(NtpClock.SyncState.NOT_INITIALIZED, NtpClock.SyncState.INITIALIZING,
            NtpClock.SyncState.ERROR, NtpClock.SyncState.INITIALIZED)
    }
}
