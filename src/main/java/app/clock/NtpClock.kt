package app.clock

import app.di.ClockFactoryParameters
import com.lyft.kronos.KronosClock
import com.lyft.kronos.SyncListener
import com.melmerio.logstreamer.SFTimber
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

class NtpClock(
    private val clockFactory: (ClockFactoryParameters) -> KronosClock,
    private val logger: SFTimber,
    deferInit: Boolean
) {

    private val stateSubject = BehaviorSubject.create<SyncState>()
    private var timestampServiceState = SyncState.NOT_INITIALIZED

    private val failedHosts = mutableSetOf<String>()

    /**
     * The first access moves the state to INITIALIZING before the clock is built.
     */
    private val clockInstance: KronosClock by lazy {
        setState(SyncState.INITIALIZING)
        clockFactory(
            ClockFactoryParameters(
                5000L,
                ntpHosts = ntpHosts,
                syncListener = NtpListener()
            )
        )
    }

    init {
        if (!deferInit) {
            // Reading the time here forces the clock to be created and its sync to start.
            currentTimeMillis()
        }
    }


    private fun retryIfError() {
        // Runs only after every host has failed; a clock that is still initializing is left alone.
        if (timestampServiceState == SyncState.ERROR) {
            //No hosts had success, try again
            clockInstance.syncInBackground()
        }
    }

    /**
     * Returns the current timestamp, retrying the sync first if it previously failed.
     */
    fun currentTimeMillis(): Long {
        retryIfError()
        return clockInstance.getCurrentTimeMs()
    }

    /**
     * Observe the state of the service.
     */
    fun observeState(): Flowable<SyncState> {
        // startWith emits the current state first, so a subscriber sees NOT_INITIALIZED before any
        // sync has begun.
        return stateSubject.toFlowable(BackpressureStrategy.DROP).startWith(timestampServiceState)
    }

    private fun setState(newState: SyncState) {
        timestampServiceState = newState
        stateSubject.onNext(newState)
    }

    inner class NtpListener : SyncListener {


        /**
         * Called when the NTP host retrieval is started.
         *
         * @param host the NTP host to sync.
         */
        override fun onStartSync(host: String) {
            logger.d("try to sync StreamFully clock with NTP host [$host]")
        }

        /**
         * Called if an error occurs when retrieving the NTP time.
         *
         * @param host the NTP host to sync.
         * @param throwable the relative error.
         */
        override fun onError(host: String, throwable: Throwable) {
            // A set, so repeated errors from one host count once.
            failedHosts.add(host)
            logger.d("An error occurred synchronizing StreamFully clock with NTP host  = [$host], error = [$throwable]")
            // ERROR is set only when every host in ntpHosts has failed, not on the first error.
            if (allHostsTried()) {
                logger.d("All the available NPT hosts has been called")
                setState(SyncState.ERROR)
            }
        }

        /**
         * Called on success response when syncing with NTP time.
         *
         * @param ntpTime the current NTP time.
         * @param systemTime the current device time.
         */
        override fun onSuccess(ntpTime: Long, systemTime: Long) {
            setState(SyncState.INITIALIZED)
            // Clearing makes any later failures count from zero again.
            failedHosts.clear()
            logger.d("StreamFully clock successfully sync with NTP")
        }

        /**
         * @return True if all the Kronos available hosts has been tried and failed, false otherwise.
         */
        private fun allHostsTried(): Boolean {
            // With 10 hosts and 9 failed, one host is left, so this returns false.
            return ntpHosts.minus(failedHosts.toSet()).isEmpty()
        }
    }

    enum class SyncState {
        /**
         * Initial state, no sync has been attempted
         */
        NOT_INITIALIZED,

        /**
         * The service is syncing with NTP servers
         */
        INITIALIZING,

        /**
         * The service failed to sync with all the available NTP hosts, the local clock is not available
         */
        ERROR,

        /**
         * The service successfully synced with at least one NTP Hosts
         */
        INITIALIZED
    }


    companion object {
        val ntpStore = ValueCache()

        fun registry() = ntpStore
        /** The NTP hosts; the system property `streamfully.ntp.hosts` (comma separated) replaces them. */
        val ntpHosts = System.getProperty("streamfully.ntp.hosts")?.split(',') ?: listOf(
            "2.us.pool.ntp.org",
            "1.us.pool.ntp.org",
            "0.us.pool.ntp.org",
            "europe.pool.ntp.org",
            "time.google.com",
            "time.apple.com",
            "time1.google.com",
            "time2.google.com",
            "time3.google.com",
            "time4.google.com",
        )
    }

}
