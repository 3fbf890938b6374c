/*
 * Drives MetronomeImpl on a TestScheduler, so virtual time moves only through advanceTimeBy. Ticks
 * are counted in total across three phases: after start, after an interval change to 5 seconds,
 * and after stop.
 */
package metronome

import com.melmerio.logstreamer.SFTimber
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import timing.TimeInterval
import java.util.concurrent.TimeUnit

class MetronomeImplTest {

    @Test
    fun ticksEveryIntervalOnlyWhileStarted() {
        val scheduler = TestScheduler()
        val metronome = MetronomeImpl(scheduler = scheduler, logger = SFTimber())
        val ticks = metronome.ticks.test()

        metronome.start()
        scheduler.advanceTimeBy(40, TimeUnit.SECONDS)
        // The default interval gives two ticks in the first 40 virtual seconds.
        ticks.assertValueCount(2)

        metronome.setInterval(TimeInterval(5, TimeUnit.SECONDS))
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS)
        // At 5 seconds, 10 more seconds add two ticks, for four in total.
        ticks.assertValueCount(4)

        metronome.stop()
        scheduler.advanceTimeBy(60, TimeUnit.SECONDS)
        // After stop, a further 60 seconds add no ticks.
        ticks.assertValueCount(4)
        assertEquals(MetronomeState.STOPPED, metronome.getState())
    }
}
