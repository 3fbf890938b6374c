package readiness

import app.tracking.AnalyticsTracker
import com.melmerio.logstreamer.SFTimber

/**
 * Time source of the background flush: the trusted clock of [monitor], or the device clock when
 * that one fails.
 */
class ReadinessTracker(
    private val monitor: ReadinessMonitor,
    private val logger: SFTimber,
) : AnalyticsTracker {

    override fun now(): Long = try {
        monitor.currentTimeMillis()
    } catch (error: Throwable) {
        logger.d("ReadinessTracker clock error $error")
        System.currentTimeMillis()
    }
}
