package app.scheduling

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.melmerio.streamfully.internal.worker.PeriodicFlushWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the periodic upload of the events of every client id.
 */
class PeriodicFlushScheduler(
    private val workManager: WorkManager,
    private val builderFactory: (Class<out ListenableWorker>, Long, TimeUnit) -> PeriodicWorkRequest.Builder,
) {
    fun enqueuePeriodic() {
        val request = builderFactory(PeriodicFlushWorker::class.java, 15, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // Kept when already scheduled, so each new client does not restart the period.
        workManager.enqueueUniquePeriodicWork("streamFullyPeriodicFlush", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
