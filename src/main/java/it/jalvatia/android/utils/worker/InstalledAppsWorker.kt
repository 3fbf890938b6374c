/*
 * Defines a synchronous WorkManager worker whose doWork returns success without doing any work,
 * and maps any caught exception to a failure result.
 */
package it.jalvatia.android.utils.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class InstalledAppsWorker(context: Context, parameters: WorkerParameters):Worker(context,parameters ) {

    override fun doWork(): Result {
        try {
            return Result.success()
        } catch (ex: Exception) {
            return Result.failure()
        }
    }

    companion object{

    }
}
