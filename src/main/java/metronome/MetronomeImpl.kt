/*
 * Emits ticks on a fixed period and lets callers start, stop and change that period. start and
 * setInterval build an RxJava interval stream on the given scheduler and subscribe it, and each
 * element pushes a new MetronomeTick into a BehaviorSubject that callers read as a Flowable
 * dropping ticks under backpressure. One interval subscription is held at a time: it is disposed
 * on stop and replaced when the interval changes while started.
 */
package metronome

import com.melmerio.logstreamer.SFTimber
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Timed
import io.reactivex.subjects.BehaviorSubject
import metronome.MetronomeState.IDLE
import metronome.MetronomeState.STARTED
import metronome.MetronomeState.STOPPED
import timing.TimeInterval
import java.util.concurrent.TimeUnit

class MetronomeImpl(
    private val defaultInterval: TimeInterval = TimeInterval(20, TimeUnit.SECONDS),
    private val scheduler: Scheduler,
    private val logger: SFTimber
): Metronome {

    private var subscription: Disposable? = null
    private var currentInterval: TimeInterval? = null
    private var state = IDLE
    private val tickSubject = BehaviorSubject.create<MetronomeTick>()
    private val stateSubject = BehaviorSubject.create<MetronomeState>()

    override val ticks = tickSubject.toFlowable(BackpressureStrategy.DROP)

    override fun getState() = state

    override fun setInterval(interval: TimeInterval) {
        currentInterval = interval
        subscription?.dispose()
        logger.d("resetTimeInterval, new interval = [$interval]")
        // While idle or stopped only the interval is stored, and the next start picks it up
        // through createTicks.
        if (state == STARTED) {
            subscription = scheduleTicks(createTicks())
        }
    }

    override fun start() {
        // A repeated start returns early, so no second subscription is created.
        if (state == STARTED) return
        updateState(STARTED)
        subscription = scheduleTicks(createTicks())
    }

    override fun stop() {
        if (state == STOPPED) return
        updateState(STOPPED)
        subscription?.dispose()
    }

    // Uses the interval set last, or the default one when none was set.
    private fun createTicks() = (currentInterval ?: defaultInterval).let {
        Flowable.interval(it.length, it.unit, scheduler)
        .timeInterval()
    }

    private fun scheduleTicks(ticksFlow: Flowable<Timed<Long>>) = ticksFlow.subscribe(::emitTick, logger::e)

    private fun emitTick(value: Timed<Long>) = tickSubject.onNext(MetronomeTick())

    private fun updateState(newState: MetronomeState) {
        state = newState
        logger.d("new metronome state = [$state]")
        stateSubject.onNext(state)
    }
}
