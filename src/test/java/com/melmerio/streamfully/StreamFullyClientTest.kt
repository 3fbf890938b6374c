/*
 * Runs a StreamFully client against a local MockWebServer: events are refused without a user,
 * otherwise stored in the SDK's Room database with header attributes, then uploaded by the
 * EventSyncer on a one-second tick and by FlushInBackgroundWorker for a given app id. The server
 * refuses the first upload, so the test also sees a batch kept and sent again. A second test moves
 * legacy SFAnalytics rows into a client of that name. WorkManager is replaced so that queued work
 * never runs, Room reads go through an IO thread, and asynchronous results are polled for up to
 * ten seconds.
 */
package com.melmerio.streamfully

import android.app.Application
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.workDataOf
import com.melmerio.streamfully.internal.worker.FlushInBackgroundWorker
import androidx.work.impl.WorkManagerImpl
import com.melmerio.streamfully.events.StreamFullyEvent
import com.melmerio.streamfully.internal.model.db.StreamFullyDatabase
import di.AppInitializer
import com.melmerio.streamfully.internal.migration.OldSfAnalyticsEventsSender
import com.melmerio.streamfully.internal.model.db.entries.Event
import event.model.EventAttribute
import eventsync.EventSyncer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import timing.EventType
import timing.TimeInterval
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StreamFullyClientTest {

    /**
     * A minimal event with type "open" and the given attributes.
     */
    private class Opened(override val attributes: Map<String, String>) : StreamFullyEvent {
        override val eventType = "open"
    }

    private val server = MockWebServer()

    @Before
    fun quietWorkManager() {
        // Work is accepted but never run, so the workers run only where a test runs them.
        val config = Configuration.Builder().setExecutor {}.setTaskExecutor {}.build()
        // Replaces the WorkManager singleton before any test code enqueues work.
        WorkManagerImpl.setDelegate(WorkManagerImpl(RuntimeEnvironment.getApplication(), config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun clientRecordsEventsAndTheyAreUploadedInForegroundAndBackground() {
        System.setProperty("streamfully.ntp.hosts", "127.0.0.1")
        val context = RuntimeEnvironment.getApplication()
        // The server's request count already includes the request being answered, so the first
        // upload gets 400 and every later one gets 200.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setResponseCode(if (server.requestCount == 1) 400 else 200)
        }
        server.start()

        // The client's app id is "app", and it uploads to the local server's URL.
        val client = StreamFullyFactory(context).get("app", EnvType.Custom(server.url("/").toString(), "key"))
        assertThrows(MissingUserException::class.java) { client.process(Opened(emptyMap())) }

        client.user = User.Factory.build("server-1", "client-1")
        client.country = "IT"
        client.process(Opened(mapOf("screen" to "home")))

        val store = AppInitializer.koin.get<StreamFullyDatabase>().attributeDao()
        // Waits until exactly one event is stored, since recording finishes asynchronously.
        val stored = waitFor { offMain { store.getAll() }.singleOrNull() }
        assertEquals("open", stored.header.name)
        val header = stored.attributes.filter { it.type == EventType.HEADER }.associate { it.key to it.value }
        // Header attributes carry the app id, the server and client user ids and the country,
        // under the keys ai, uid, cuid and ct.
        assertEquals(listOf("app", "server-1", "client-1", "IT"), listOf(header["ai"], header["uid"], header["cuid"], header["ct"]))
        assertEquals(mapOf("screen" to "home"), stored.attributes.filter { it.type == EventType.EVENT }.associate { it.key to it.value })

        // The syncer is resolved for app id "app" through Koin parameters.
        val syncer = AppInitializer.koin.get<EventSyncer> { parametersOf("app") }
        syncer.repository.setInterval(TimeInterval(1, TimeUnit.SECONDS))
        syncer.repository.start()
        // The refused batch stays stored and goes again on the next tick; the accepted one is deleted.
        waitFor { offMain { store.getAll() }.isEmpty().takeIf { it } }
        syncer.dispose()

        // Exactly two uploads: the refused one and its accepted retry.
        assertEquals(2, server.requestCount)

        // In the background, the flush worker uploads what is stored for its app id.
        client.process(Opened(mapOf("screen" to "list")))
        waitFor { offMain { store.getAll() }.singleOrNull() }
        // Without an APP_ID input the worker still reports success, yet sends nothing, as the
        // unchanged request count shows.
        assertEquals(ListenableWorker.Result.success(), worker(context, Data.EMPTY).createWork().blockingGet())
        assertEquals(2, server.requestCount)
        assertEquals(ListenableWorker.Result.success(), worker(context, workDataOf("APP_ID" to "app")).createWork().blockingGet())
        assertEquals(3, server.requestCount)
        assertTrue(offMain { store.getAll() }.isEmpty())

        // takeRequest returns the earliest recorded request, the refused first upload, which held
        // the "home" event.
        val upload = server.takeRequest()
        val body = upload.body.readUtf8()
        assertTrue(upload.getHeader("x-security-token")!!.isNotEmpty())
        assertTrue(body, body.contains("\"v\":\"1.0\"") && body.contains("\"ai\":\"app\"") && body.contains("\"et\":\"open\"") && body.contains("\"at\":{\"screen\":\"home\"}"))
    }

    @Test
    fun legacySfAnalyticsEventsAreHandedToAClientOfThatName() {
        // init starts the SDK's Koin and returns it, so the database exists before the migration
        // runs.
        val database = AppInitializer.init(RuntimeEnvironment.getApplication()).get<StreamFullyDatabase>()
        val legacy = EventAttribute("legacy-1", EventType.EVENT, "screen", "home")
        // The legacy row has one event attribute and no header.
        offMain { database.clientDao().insert(Event("legacy-1", "open", "1.0", System.currentTimeMillis()), listOf(legacy)) }
        val clients = mutableListOf<String>()

        // The lambda receives each client name the migration asks for and returns a proxy client
        // whose methods all do nothing and return null.
        AppInitializer.koin.get<OldSfAnalyticsEventsSender>().migrate { name ->
            clients += name
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StreamFullyClient::class.java)) { _, _, _ -> null } as StreamFullyClient
        }

        // Two attributes means the migration has added the header to the stored row.
        val migrated = waitFor { offMain { database.attributeDao().getAll() }.singleOrNull()?.takeIf { it.attributes.size == 2 } }
        assertTrue(EventAttribute("legacy-1", EventType.HEADER, "ai", "SFAnalytics") in migrated.attributes)
        assertEquals(listOf("SFAnalytics"), waitFor { clients.takeIf { it.isNotEmpty() } })
        // Removes the migrated row so that it does not remain in the shared database.
        offMain { database.attributeDao().deleteByIds(listOf("legacy-1")) }
    }

    /**
     * Builds the worker directly on a single-thread executor; the progress and foreground updaters
     * return futures that are never completed.
     */
    private fun worker(context: Application, input: Data) = Executors.newSingleThreadExecutor().let {
        FlushInBackgroundWorker(context, WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(),
            0, it, WorkManagerTaskExecutor(it), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() }))
    }

    // Room refuses queries on the main thread.
    private fun <T : Any> offMain(query: () -> T): T = Single.fromCallable(query).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Returns the first non-null result of check, polling every 50 ms, and fails with an
     * AssertionError after ten seconds.
     */
    private fun <T : Any> waitFor(check: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
