/*
 * A WorkManager worker whose doWork does nothing beyond always reporting success.
 */
package com.melmerio.sdk.internal.installedapps

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class InstalledAppsWorker(context: Context, parameters: WorkerParameters) :
  Worker(context, parameters) {
  override fun doWork(): Result {
    return Result.success()
  }
}
