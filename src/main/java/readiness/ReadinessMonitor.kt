package readiness

import app.clock.NtpClock
import io.reactivex.Flowable

/**
 * Tells whether the trusted (NTP) clock can be used yet.
 */
class ReadinessMonitor(private val clock: NtpClock) {

    enum class State { NOT_INITIALIZED, INITIALIZING, ERROR, INITIALIZED }

    /** The current state first, then each change. */
    fun states(): Flowable<State> = clock.observeState().map { State.valueOf(it.name) }

    fun currentTimeMillis(): Long = clock.currentTimeMillis()
}
