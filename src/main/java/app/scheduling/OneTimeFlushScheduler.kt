package app.scheduling

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.melmerio.streamfully.internal.worker.FlushInBackgroundWorker

/**
 * Schedules one background upload of the stored events of an app id, once the network is up.
 */
class OneTimeFlushScheduler(
    private val workManager: WorkManager,
    private val builderFactory: (OneTimeFlushScheduler, Class<out ListenableWorker>) -> OneTimeWorkRequest.Builder,
) {
    fun enqueueUpload(tag: String) {
        val request = builderFactory(this, FlushInBackgroundWorker::class.java)
            .setInputData(workDataOf("APP_ID" to tag))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag(tag)
            .build()
        // A newer request for the same app id replaces a pending one.
        workManager.enqueueUniqueWork("flushInBackground_$tag", ExistingWorkPolicy.REPLACE, request)
    }
}
