/*
 * Schedules and cancels WorkManager jobs through top-level functions, which Java code sees as
 * static methods of WorkerScheduler. The shopping-list alert is a one-time job.
 * scheduleShoppingListItemAlertWorkerAsync checks the user preference first and then either
 * cancels the job or computes the delay to the next reminder time from remote config. The alert is
 * enqueued under a unique name with REPLACE, so only the newest pending request is kept. The
 * stories cleaner is a daily periodic job enqueued with KEEP, so an existing schedule is left as
 * it is.
 */
@file:JvmName("WorkerScheduler")

package it.jalvatia.android.utils.worker

import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import it.jalvatia.android.DCApplication
import it.jalvatia.android.data.local.preference.PreferencesHelper
import it.jalvatia.android.utils.ext.toTime
import it.jalvatia.android.utils.remoteconfig.MemoRemoteConfig
import it.jalvatia.android.utils.worker.stories.StoriesCleanerWorker
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Mutates the given calendar and returns the same instance.
 */
private fun addOneDay(calendar: Calendar): Calendar {
    calendar.add(Calendar.DAY_OF_MONTH, 1)
    return calendar
}

private fun scheduleDailyShoppingListItemAlert(scheduleForTomorrow: Boolean) {
    val remoteConfig = MemoRemoteConfig().getRemoteConfig()
    val hourReminder = remoteConfig.getHourToReminder()

    // If the configured hour is missing or toTime yields null, the function returns without
    // enqueuing anything, so any alert already pending is left untouched.
    val calendarHourReminder = hourReminder?.toTime()?.let {
        // Get hour and minutes of the date in input
        Calendar.getInstance().apply { time = it }
    } ?: return

    val delayedHour = calendarHourReminder.get(Calendar.HOUR_OF_DAY);
    val delayedMinute = calendarHourReminder.get(Calendar.MINUTE);

    // Holds the current moment; the target below starts from the same moment and only has its
    // hour, minute and seconds overwritten, so its milliseconds are those of now.
    val calendar: Calendar = Calendar.getInstance()
    val calendarToSchedule = Calendar.getInstance()
    calendarToSchedule.apply {
        set(Calendar.HOUR_OF_DAY, delayedHour)
        set(Calendar.MINUTE, delayedMinute)
        set(Calendar.SECOND, 0)
    }

    // Calculate next time to launch worker
    if (calendar.after(calendarToSchedule) || scheduleForTomorrow) {
        // Example: at 20:00 with a 09:30 reminder, the target moves to 09:30 tomorrow and the
        // delay is 13.5 h (48,600,000 ms). At 08:00 with scheduleForTomorrow, the delay is 25.5 h.
        addOneDay(calendarToSchedule)
    }

    val timeDelay: Long = abs(calendarToSchedule.time.time - calendar.time.time)

    val request = OneTimeWorkRequest.Builder(ShoppingListItemAlertWorker::class.java)
        .setInitialDelay(timeDelay, TimeUnit.MILLISECONDS)
        .setInputData(
            Data.Builder().run {
                // The worker receives the remote-config day count as input, under this key.
                putInt("days_to_reminder", remoteConfig.getDaysToReminder())
                build()
            }
        )
        .build()

    // REPLACE cancels any pending alert with the same unique name before queuing this one, so
    // repeated calls do not stack up alerts.
    WorkManager.getInstance(DCApplication.getAppContext())
        .enqueueUniqueWork(
            "shopping_list_item_worker_tag",
            ExistingWorkPolicy.REPLACE,
            request
        )

    Timber.i(" scheduleShoppingListItemAlertWorkerAsync with delay=$timeDelay")
}

fun cancelAllInstallAppWorkers() {
    // Removes work queued under the unique name and also any work tagged with the same string. Any
    // exception is logged and swallowed.
    try {
        //Cancel unique work
        WorkManager.getInstance(DCApplication.getAppContext()).cancelUniqueWork("installed_apps_job_tag")
        //Cancel all work by tag
        WorkManager.getInstance(DCApplication.getAppContext()).cancelAllWorkByTag("installed_apps_job_tag")
    } catch (e: Exception) {
        Timber.e(e)
    }
}

fun cancelAllShoppingListItemWorkers() {
    WorkManager.getInstance(DCApplication.getAppContext())
        .cancelUniqueWork("shopping_list_item_worker_tag")
}

@JvmOverloads
fun scheduleShoppingListItemAlertWorkerAsync(scheduleForTomorrow: Boolean = false) {
    // When the alert is turned off, pending alerts are cancelled instead of being scheduled.
    if (!PreferencesHelper.isMemoExpiringAlertEnabled()) {
        cancelAllShoppingListItemWorkers()
        return
    }

    scheduleDailyShoppingListItemAlert(scheduleForTomorrow)
}

fun scheduleStoriesCleanerWorkerAsync() {
    // Runs once a day; with KEEP, calling this again while the work exists keeps the first
    // schedule rather than restarting the period.
    val request = PeriodicWorkRequest
        .Builder(
            StoriesCleanerWorker::class.java, 1, TimeUnit.DAYS
        )
        .build()
    WorkManager.getInstance(DCApplication.getAppContext())
        .enqueueUniquePeriodicWork(
            "stories_cleaner_tag",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    Timber.i("scheduleStoriesCleanerWorkerAsync")
}
