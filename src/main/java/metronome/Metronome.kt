package metronome

import io.reactivex.Flowable
import timing.TimeInterval

/** Drives the uploads: one [MetronomeTick] per interval while started. */
interface Metronome {
    val ticks: Flowable<MetronomeTick>
    fun getState(): MetronomeState
    fun setInterval(interval: TimeInterval)
    fun start()
    fun stop()
}
