package it.jalvatia.android.utils.worker.domain

import androidx.work.WorkManager

/**
 * Cancels the installed-apps work, enqueued either as unique work or by tag.
 */
class WorkManagerRepository(private val workManager: WorkManager) : CancellableWork {

    override fun cancel() {
        workManager.cancelUniqueWork(INSTALLED_APPS_WORK)
        workManager.cancelAllWorkByTag(INSTALLED_APPS_WORK)
    }

    private companion object {
        const val INSTALLED_APPS_WORK = "installed_apps_job_tag"
    }
}
