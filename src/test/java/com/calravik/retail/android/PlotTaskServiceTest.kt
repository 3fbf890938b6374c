/*
 * Checks that PlotTaskService turns task runs and task initialization into explicit broadcasts to
 * PlotBroadcastHandler. The handler then calls the job registered under the task's tag.
 */
package com.calravik.retail.android

import android.content.Context
import com.google.android.gms.gcm.GcmNetworkManager
import com.google.android.gms.gcm.TaskParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlotTaskServiceTest {

    @Test
    fun scheduledTaskAndInitializeReachTheHandlersJobs() {
        val events = mutableListOf<String>()
        PlotBroadcastHandler.registerJob("geo-sync", object : PlotBroadcastHandler.Job {
            override fun run(context: Context) { events += "run" }
            override fun initialize(context: Context) { events += "init" }
        })
        val service = Robolectric.setupService(PlotTaskService::class.java)

        assertEquals(GcmNetworkManager.RESULT_SUCCESS, service.onRunTask(TaskParams("geo-sync")))
        // A tag with no registered job still sends a broadcast, as the count of three below shows,
        // but handling it reaches no job.
        service.onRunTask(TaskParams("unknown"))
        service.onInitializeTasks()

        // The system delivers each explicit broadcast to the receiver the manifest names.
        val app = RuntimeEnvironment.getApplication()
        val sent = shadowOf(app).broadcastIntents
        assertEquals(3, sent.size)
        for (intent in sent) {
            assertEquals(PlotBroadcastHandler::class.java.name, intent.component!!.className)
            // Robolectric only records these intents, so the test delivers each one to a new
            // handler itself.
            PlotBroadcastHandler().onReceive(app, intent)
        }
        // Only the registered job's run and initialize are recorded, in delivery order; the
        // unknown tag adds nothing.
        assertEquals(listOf("run", "init"), events)
    }
}
