/*
 * Runs three start-up steps against the Robolectric application on SDK 35 and checks what each
 * leaves behind. The preferences step opens the Room database with the expected name and schema
 * version. The push step registers the notification channels. The work canceller cancels only the
 * installed-apps work.
 */
package it.jalvatia.android.sdk.domain.initializer

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import it.jalvatia.android.sdk.domain.getter.ContextPreferencesGetter
import it.jalvatia.android.utils.worker.InstalledAppsWorker
import it.jalvatia.android.utils.worker.domain.WorkManagerRepository
import it.jalvatia.dataaccess.DatabaseHolder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start-up steps DCApplication runs, one by one. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StartupStepsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun preferencesStepOpensTheRoomDatabase() {
        PreferencesInitializerImpl(context, ContextPreferencesGetter(context)).initialize()

        val db = DatabaseHolder.database.openHelper
        assertEquals("DVC_ROOM.db", db.databaseName)
        // Reading writableDatabase opens the database, so the version checked, 22, is the one it
        // was opened with.
        assertEquals(22, db.writableDatabase.version)
    }

    @Test
    fun pushStepCreatesOneChannelPerPushCategory() {
        PushInitializerImpl(context).initialize()

        val channels = context.getSystemService(NotificationManager::class.java).notificationChannels
        assertEquals(
            setOf("channel_shopping_alert_id", "channel_shopping_list_id", "channel_localytics_id",
                "channel_proximity_id", "channel_saved_searches_id"),
            channels.map { it.id }.toSet()
        )
    }

    @Test
    fun workCancellerCancelsOnlyTheInstalledAppsWork() {
        // Both the task executor and the configuration executor run work inline. Enqueue and
        // cancel therefore finish before the next line, and the states can be read at once.
        val direct = WorkManagerTaskExecutor { it.run() }
        val workManager = WorkManagerImpl(context, Configuration.Builder().setExecutor { it.run() }.build(), direct, true)
        // A one-day initial delay keeps every request enqueued, so only a cancel can change its
        // state.
        fun request(tag: String) = OneTimeWorkRequestBuilder<InstalledAppsWorker>()
            .setInitialDelay(1, TimeUnit.DAYS).addTag(tag).build()
        val unique = request("other")
        val tagged = request("installed_apps_job_tag")
        val unrelated = request("other")
        // The unique work is named with the tag string but tagged other, and the tagged request is
        // not unique. Both are expected cancelled, while the third request, neither named nor
        // tagged that way, stays ENQUEUED.
        workManager.enqueueUniqueWork("installed_apps_job_tag", ExistingWorkPolicy.REPLACE, unique)
        workManager.enqueue(listOf(tagged, unrelated))

        WorkManagerRepository(workManager).cancel()

        val states = listOf(unique, tagged, unrelated).map { workManager.getWorkInfoById(it.id).get().state }
        assertEquals(listOf(WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED, WorkInfo.State.ENQUEUED), states)
    }
}
