/*
 * Routes analytics events either straight out or into a queue, depending on whether the timer's
 * metronome is started, and ties that timer to the host lifecycle. Construction launches observer
 * registration on the given scope and enqueues the periodic flush. After that, ON_START starts the
 * timer, ON_STOP stops it and schedules an upload under the settings' upload tag, and ON_DESTROY
 * disposes it. Country, profiling permission and user are read and written directly on the clock
 * syncer.
 */
package com.melmerio.streamfully.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.AnalyticsService
import app.scheduling.OneTimeFlushScheduler
import app.scheduling.PeriodicFlushScheduler
import com.melmerio.streamfully.StreamFullyClient
import com.melmerio.streamfully.User
import com.melmerio.streamfully.events.StreamFullyEvent
import eventsync.EventSyncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import metronome.MetronomeState
import sync.ClockSyncer
import timing.TimeInterval
import java.util.concurrent.TimeUnit

internal class StreamFully(
    private val timer: EventSyncer,
    private val eventQueue: AnalyticsService,
    private val settings: ClockSyncer,
    private val cache: OneTimeFlushScheduler,
    scope: CoroutineScope,
    periodicFlush: PeriodicFlushScheduler,
    lifecycleProvider: () -> Lifecycle
) : StreamFullyClient, LifecycleObserver {

    init {
        // lifecycleProvider is called only when the launched coroutine runs, so registration
        // depends on the scope's dispatcher and not on the constructor thread.
        scope.launch { lifecycleProvider().addObserver(this@StreamFully) }
        periodicFlush.enqueuePeriodic()
    }

    companion object {
        private val minTimeInterval = TimeInterval(1, TimeUnit.SECONDS)
    }
    /**
     * Returns second when first compares below it and first otherwise, which is how
     * setTimeInterval enforces the one-second floor.
     */
    private fun smallerInterval(first: TimeInterval, second: TimeInterval): TimeInterval {
        return if (first.compareInterval(second) < 0) second else first
    }

    private fun isNotStarted(): Boolean {
        return timer.repository.getState() != MetronomeState.STARTED
    }

    override fun process(event: StreamFullyEvent) = process(listOf(event))
    override fun process(events: List<StreamFullyEvent>) {
        // Any state other than STARTED sends at once, including a stopped timer, and the
        // single-event overload follows the same path as a one-element list.
        if (isNotStarted()) eventQueue.sendNow(events)
        else eventQueue.enqueue(events)
    }

    override var country by settings::country
    override var profilingPermission by settings::profilingPermission
    override var user by settings::user

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy() = timer.dispose()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        timer.repository.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onStop() {
        timer.repository.stop()
        // The upload is enqueued on every ON_STOP, after the timer has been stopped.
        cache.enqueueUpload(settings.uploadTag)
    }

    override fun setTimeInterval(length: Long, unit: TimeUnit) {
        // For example, 200 milliseconds compares below the one-second minimum and is replaced by
        // it, while 5 seconds passes through unchanged.
        val interval = smallerInterval(TimeInterval(length, unit), minTimeInterval)
        timer.repository.setInterval(
            TimeInterval(
                length = interval.length,
                unit = interval.unit
            )
        )
    }

}
