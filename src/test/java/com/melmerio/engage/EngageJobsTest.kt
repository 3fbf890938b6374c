/*
 * Tests drive the SDK's background work, push handling, log forwarding, network-info sharing, the
 * Localytics bridge, the tracking layer, Radar geofence events and installation creation end to
 * end under Robolectric. Most tests start the SDK's shared Koin through KoinBootstrap and then
 * load override modules with allowOverride, so the classes under test resolve these bindings
 * instead of the defaults. Where HTTP is involved, a MockWebServer on loopback answers the queued
 * responses in order, and takeRequest checks the path the code built. WorkManager is swapped for
 * an inert instance before each test.
 */
package com.melmerio.engage

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import com.melmerio.sdk.model.AnalyticsEvent
import com.melmerio.sdk.model.AnalyticsSessionEventType
import com.melmerio.sdk.trackinglayer.entity.TrackingEvent
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.melmerio.sdk.broadcast.DeviceNetworkInfoBroadcastReceiver
import org.robolectric.Shadows.shadowOf
import com.melmerio.logstreamer.SFTimber
import com.melmerio.sdk.model.Configuration
import com.melmerio.sdk.networking.configuration.data.ConfigurationDTO
import com.melmerio.streamfully.StreamFullyClient
import com.melmerio.streamfully.User
import com.melmerio.streamfully.events.StreamFullyEvent
import java.util.concurrent.TimeUnit
import com.melmerio.sdk.internal.configuration.ConfigUpdateWorker
import com.melmerio.sdk.internal.heartbeat.HeartBeatWorker
import com.melmerio.sdk.model.Installation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import io.radar.sdk.model.RadarCircleGeometry
import io.radar.sdk.model.RadarCoordinate
import io.radar.sdk.model.RadarEvent
import io.radar.sdk.model.RadarGeofence
import org.json.JSONObject
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors

/** Engage background jobs (heartbeat, configuration refresh) on the SDK's Koin, the push notification, remote logs, device network info, Localytics, tracking layer, pushes, Radar events, installation. */
@RunWith(RobolectricTestRunner::class)
class EngageJobsTest {

    @org.junit.Before
    fun quietWorkManager() {
        // The schedulers enqueue work; it is accepted but runs only where a test runs the worker.
        val config = androidx.work.Configuration.Builder().setExecutor {}.setTaskExecutor {}.build()
        // setDelegate makes this instance the WorkManager that SDK code finds, so scheduling calls
        // work without the library's normal initialization; the no-op executors drop every
        // submitted task.
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImpl(RuntimeEnvironment.getApplication(), config, WorkManagerTaskExecutor(config.taskExecutor)))
    }
    /**
     * The Robolectric application, shared by every helper that needs a Context or a
     * PreferencesStore.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun heartbeatWorkerPostsTheHeartbeatAndRetriesOnError() = runBlocking {
        // The two responses are consumed in order: the first doWork gets 204 and the second gets
        // 500.
        val server = MockWebServer().apply { start() }
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(500))
        // startKoin runs before loadModules because the overrides are loaded into the Koin
        // instance it creates, and HeartBeatWorker resolves its collaborators from there.
        KoinBootstrap.startKoin(app)
        val urls = ApiBaseUrlProvider(baseUrl = server.url("/").toString())
        KoinBootstrap.koinApplication!!.koin.loadModules(listOf(module {
            single { PreferencesStore(app) }
            single<Logger> { TimberLogger(get()) }
            // The installation id set here is the one that appears in the heartbeat path,
            // "/v1/installations/inst-1/heartbeat".
            single<InstallationHolder> { InstallationHolder2(get(), Dispatchers.IO).apply { installation = Installation(installationId = "inst-1") } }
            single {
                val retrofit = Retrofit.Builder().baseUrl(urls.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
                val collector = DeviceInfoCollector(AppInfoProvider(app), DeviceInfoProvider(app, get()), SdkVersionInfo(), ClientIdHolder(get()))
                // The API key is set so the heartbeat call goes out. The Retrofit base URL is the
                // loopback server, so every request lands in the queue above.
                EngageRemoteApi(retrofit, app, collector, urls, get(), ConfigStore3().apply { apiKey = "key" })
            }
        }), allowOverride = true)

        // A 204 answer turns into Result.success.
        assertEquals(ListenableWorker.Result.success(), HeartBeatWorker(app, params()).doWork())
        assertEquals("/v1/installations/inst-1/heartbeat", server.takeRequest().path)
        // The 500 answer makes the worker return Result.retry rather than failure, so WorkManager
        // would reschedule it.
        assertEquals(ListenableWorker.Result.retry(), HeartBeatWorker(app, params()).doWork())
        server.shutdown()
    }

    @Test
    fun configUpdateWorkerFetchesTheConfiguration() = runBlocking {
        // Counts calls on the overriding repository, so the test can show the worker fetched
        // exactly once.
        var fetches = 0
        KoinBootstrap.startKoin(app)
        KoinBootstrap.koinApplication!!.koin.loadModules(listOf(module {
            single<ConfigurationRepository> {
                object : ConfigurationRepository {
                    /**
                     * An anonymous ConfigurationState subclass is enough here: the assertions only
                     * check that doWork returned success and called the repository once.
                     */
                    override suspend fun fetchConfiguration(): ConfigurationState { fetches++; return object : ConfigurationState() {} }
                }
            }
        }), allowOverride = true)

        assertEquals(ListenableWorker.Result.success(), ConfigUpdateWorker(app, params()).doWork())
        assertEquals(1, fetches)
    }

    @Test
    fun pushIsBuiltOnTheCommercialChannelWithTheDefaultTitle() {
        val logger = TimberLogger(SFTimber())
        // refreshChannel has to run before the notification is built, because the assertion below
        // reads the channel's name back from NotificationManager.
        NotificationChannelManager(app, logger).refreshChannel()
        // The IconProvider supplies the fallback title "Offers", and the second argument is the
        // colour the notification carries.
        val defaults = RetryConfig(object : IconProvider { override fun getDefaultTitle() = "Offers" }, 0x123456)
        val notification = PushNotificationBuilder2(app, defaults, PreferencesStore(app), logger)
            .buildNotification(PushMessage(null, "50% off", null, PushType.ALT_PROXIMITY, null, Date(5)), Intent())

        val manager = app.getSystemService(NotificationManager::class.java)
        assertEquals("Promotional notifications", manager.getNotificationChannel(notification.channelId).name)
        assertEquals("Engage_commercial_notifications", notification.channelId)
        assertEquals("Offers", notification.extras.getString(Notification.EXTRA_TITLE))
        // Masking with 0xFFFFFF drops the alpha byte, so a colour stored as 0xFF123456 still
        // compares equal to 0x123456.
        assertEquals(0x123456, notification.color and 0xFFFFFF)
        assertNotNull(notification.contentIntent)
    }

    @Test
    fun warningLogsReachStreamFullyAsEventW() {
        // Collects every event the client receives, from both the single-event and the list
        // overload, so nothing forwarded is missed.
        val processed = mutableListOf<StreamFullyEvent>()
        val client = object : StreamFullyClient {
            override fun process(event: StreamFullyEvent) { processed += event }
            override fun process(events: List<StreamFullyEvent>) { processed += events }
            override var country: String? = null
            override var profilingPermission = false
            override var user: User? = null
            override fun setTimeInterval(length: Long, unit: TimeUnit) {}
        }
        // The configuration enables only warnings in loggingConfiguration. The test then shows
        // that a debug line is dropped and a warning is forwarded.
        val configuration = Configuration.fromDto(Gson().fromJson("""{"appId":"a","sessionTrackingEnabled":true,"loggingConfiguration":{"warnings":true}}""", ConfigurationDTO::class.java))
        val appContext = object : AppContext { override fun getConfiguration() = configuration }
        val prefs = PreferencesStore(app)
        val logger = TimberLogger(SFTimber())
        val tracker = AnalyticsTracker(client, ClientIdHolder(prefs), InstallationHolder2(prefs, Dispatchers.IO), PermissionStore(prefs),
            LocationFetcher(app, logger), appContext, logger)
        // Only RemoteLogTree is planted in this SFTimber, so every event reaching the client
        // passed through that tree and the tracker.
        val timber = SFTimber().apply { plant(RemoteLogTree(appContext, tracker, AppBackgroundForegroundRepository(logger))) }

        timber.d("not sent")
        timber.w("disk full")

        // Only the warning is forwarded, and its event type is "w".
        assertEquals(listOf("w"), processed.map { it.eventType })
        // The log message ends up in attribute "m" of the single forwarded event, and attribute
        // "b" holds the string "true".
        assertEquals("disk full", processed.single().attributes["m"])
        assertEquals("true", processed.single().attributes["b"])
    }

    @Test
    fun deviceNetworkInfoIsFetchedStoredAndPassedToTheOtherInstalledNetworkApps() = runBlocking {
        val server = MockWebServer().apply { start() }
        // The active-app list holds three bundle ids: this app's own package, one package
        // installed below, and one package that is never installed.
        val apps = listOf(app.packageName, "com.jalvatia.cardplus", "com.webfacile.volantinofacile").joinToString(",") { """{"bundleID":"$it"}""" }
        server.enqueue(MockResponse().setBody("""{"createdAt":"c","updatedAt":"u","networkID":"net-1","deviceIdentifier":"adid","activeApps":[$apps]}"""))
        KoinBootstrap.startKoin(app)
        val koin = KoinBootstrap.koinApplication!!.koin
        koin.loadModules(listOf(module {
            single { PreferencesStore(app) }
            single<Logger> { TimberLogger(get()) }
            factory { PackageInstallChecker(app) }
            single { DeviceNetworkInfoStore(get()) }
        }), allowOverride = true)
        // Robolectric's package manager is told that only "com.jalvatia.cardplus" is installed,
        // which drives which apps receive the broadcast.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.jalvatia.cardplus"
            applicationInfo = ApplicationInfo().apply { packageName = "com.jalvatia.cardplus" }
        })
        val prefs = koin.get<PreferencesStore>()
        val logger = koin.get<Logger>()
        val urls = ApiBaseUrlProvider(baseUrl = server.url("/").toString())
        val retrofit = Retrofit.Builder().baseUrl(urls.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        val collector = DeviceInfoCollector(AppInfoProvider(app), DeviceInfoProvider(app, logger), SdkVersionInfo(), ClientIdHolder(prefs))
        val remoteApi = EngageRemoteApi(retrofit, app, collector, urls, logger, ConfigStore3().apply { apiKey = "key" })
        // Unconfined runs the holder's work on the calling thread. The network id "net-1" is the
        // one used in the devices path.
        val holder = InstallationHolder2(prefs, Dispatchers.Unconfined).apply { installation = Installation(networkId = "net-1") }
        val store = DeviceNetworkInfoStore(prefs)

        // fetchNetworkInfo returns a Job, and join waits for the whole fetch, store and send
        // sequence before the assertions run.
        NetworkInfoFetcher(remoteApi, holder, store, DeviceNetworkInfoSender(app, koin.get<AppIdProvider>()), logger, Dispatchers.Unconfined).fetchNetworkInfo().join()

        assertEquals("/v1/devices/net-1", server.takeRequest().path)
        // The fetched device identifier is written into the store passed to the fetcher.
        assertEquals("adid", store.networkInfo!!.deviceIdentifier)
        // Exactly one broadcast goes out: this app's own package and the package that is not
        // installed get none, which leaves only "com.jalvatia.cardplus".
        val sent = shadowOf(app).broadcastIntents.single()
        assertEquals("com.jalvatia.cardplus", sent.component!!.packageName)
        // The sent intent is fed to the receiver, as the other app would receive it. The network
        // id is then read back through the Koin-bound store.
        DeviceNetworkInfoBroadcastReceiver().onReceive(app, sent)
        assertEquals("net-1", koin.get<DeviceNetworkInfoStore>().networkInfo!!.networkId)
        server.shutdown()
    }

    @Test
    fun localyticsCallsWaitForTheStartAndOptOutDisablesIt() {
        // An opt-in status of 0 lets the manager reach INITIALIZED. Setting OPT_OUT.value later
        // switches the next start to DISABLED.
        val prefs = PreferencesStore(app).apply { setInt("user_opt_in_status", 0) }
        val queue = CallbackRegistry()
        val states = InitStateHolder()
        // The registry and state holder are bound as Koin singles, so the test observes the same
        // instances the manager uses.
        val koin = localyticsKoin(prefs, """{"appId":"a","isLocalyticsEnabled":true,"localyticsConfiguration":{"isLocalyticsBridgeEnabled":true}}""", queue, states)
        val manager = koin.get<LocalyticsManager>()

        // Before start, the call is not executed but queued as one callback.
        manager.tagEvent("opened", null)
        assertEquals(1, queue.callbacks.size)
        // start initializes the bridge and drains the queue, so the count drops from 1 to 0.
        manager.start()
        assertEquals(InitializationState.INITIALIZED, states.state)
        assertEquals(0, queue.callbacks.size)

        prefs.setInt("user_opt_in_status", SdkEvent.OPT_OUT.value)
        // Calling start again after the opt-out status is stored leaves the state DISABLED, not
        // INITIALIZED.
        manager.start()
        assertEquals(InitializationState.DISABLED, states.state)
    }

    @Test
    fun trackingLayerEventsWaitInTheStoreUntilTheUploadBroadcast() {
        val sent = mutableListOf<AnalyticsEvent>()
        val sink = object : AnalyticsSink {
            override fun trackSession(eventType: AnalyticsSessionEventType) {}
            override fun trackEvents(vararg events: AnalyticsEvent) { sent += events }
            override fun trackEventList(events: List<AnalyticsEvent>) { sent += events }
        }
        val prefs = PreferencesStore(app).apply {
            // The tracking layer is disabled but forceSendEventsToTrackingLayer is on. Under this
            // combination the event is stored but not sent until the upload broadcast.
            setString("configuration_json", """{"appId":"a","extras":{"isTLEnabled":false,"forceSendEventsToTrackingLayer":true}}""")
        }
        KoinBootstrap.startKoin(app)
        val koin = KoinBootstrap.koinApplication!!.koin
        koin.loadModules(listOf(module {
            single<Context> { app }
            single<AnalyticsSink> { sink }
            single<Logger> { TimberLogger(get()) }
        }), allowOverride = true)
        // The cast shows that the EventStorageHolder bound in the SDK's Koin is an EventStorage,
        // whose contents the test reads directly.
        val storage = koin.get<EventStorageHolder>() as EventStorage

        // After trackEvent, the event sits in storage and the sink has received nothing.
        TrackingLayerManager(koin.get(), CachedConfigurationProvider(prefs), koin.get()).trackEvent(TrackingEvent("opt_in", mapOf("loc_optin" to "1")))
        assertEquals(1, storage.getEvents(null).size)
        assertEquals(0, sent.size)

        // The upload action makes the receiver hand the stored events to the Koin-bound sink and
        // empty the storage, which moves the counts from 1 stored and 0 sent to 0 stored and 1
        // sent.
        UploadTrackingReceiver().onReceive(app, Intent("tech.melmerio.tl.U_ST_E"))
        assertEquals(listOf("opt_in"), sent.map { it.name })
        assertEquals(0, storage.getEvents(null).size)
    }

    @Test
    fun localyticsPushIsShownUnderItsCampaignIdAndOtherPushesAreLeft() {
        val prefs = PreferencesStore(app).apply {
            // Opt-in status 0 and notification permission are both stored, so the Localytics push
            // is shown rather than dropped.
            setInt("user_opt_in_status", 0)
            setBoolean("is_user_notification_permission_granted", true)
        }
        val koin = localyticsKoin(prefs, """{"appId":"a","isLocalyticsEnabled":true,"isPushBehavioralEnabled":true}""", CallbackRegistry(), InitStateHolder())
        val logger = koin.get<Logger>()
        val pushHandler = LocalyticsPushHandler(null, ContextHolder(app, logger), koin.get(), koin.get(), koin.get(), PermissionStore(prefs), logger, prefs)
        val defaults = RetryConfig(object : IconProvider { override fun getDefaultTitle() = "Offers" }, 0)
        val handler = PushMessageHandler(logger, koin.get(), koin.get(), pushHandler, PushNotificationBuilder2(app, defaults, prefs, logger), NotificationPoster(app, logger))

        // Only this message carries the "ll" payload. The notification is posted under id 7, the
        // number inside that payload.
        val push = mapOf("ll" to """{"ca":7,"channel":"commercial_notifications"}""", "title" to "Hi", "message" to "Sale")
        // onMessageReceived returns true when the Localytics path handles the message.
        assertTrue(handler.onMessageReceived(RemoteMessage.Builder("sender@gcm").setData(push).build()))
        // A message without "ll" returns false and is left to other handlers.
        assertFalse(handler.onMessageReceived(RemoteMessage.Builder("sender@gcm").setData(mapOf("message" to "other")).build()))

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(7)
        assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TEXT))
        // The content intent carries the push type in the "sf_push_type" extra. The default of -1
        // makes the assertion fail if the extra is missing.
        assertEquals(PushType.LOCALYTICS_COMMERCIAL.value, shown.contentIntent.let { shadowOf(it).savedIntent.getIntExtra("sf_push_type", -1) })
    }

    @Test
    fun telemetrySinkOfTheSdkKoinIsTheProdStreamFullyTrackerWithTheRemoteLogTree() {
        val prefs = PreferencesStore(app)
        KoinBootstrap.startKoin(app)
        val koin = KoinBootstrap.koinApplication!!.koin
        // The extra module supplies bindings that EngageModule's definitions resolve, so the three
        // lookups below can be created.
        koin.loadModules(listOf(EngageModule.createModule(), module {
            single<Context> { app }
            single { prefs }
            single<Logger> { TimberLogger(get()) }
            single<PackageInfoSource> { ServiceDependencies(app, PackageNameProvider(app)) }
            single { ClientIdHolder(get()) }
            single<InstallationHolder> { InstallationHolder2(get(), Dispatchers.IO) }
            single { PermissionStore(get()) }
            single { LocationFetcher(app, get()) }
            single { AppBackgroundForegroundRepository(get()) }
        }), allowOverride = true)

        // The unnamed AnalyticsSink is an EventForwarder.
        assertTrue(koin.get<AnalyticsSink>() is EventForwarder)
        // The "streamfully" sink and the "prod" AnalyticsTracker are the same instance, checked
        // with ===.
        assertTrue(koin.get<AnalyticsSink>(named("streamfully")) === koin.get<AnalyticsTracker>(named("prod")))
        // Resolving SFTimber also plants a RemoteLogTree in its forest.
        assertTrue(koin.get<SFTimber>().forest().any { it is RemoteLogTree })
    }

    @Test
    fun radarGeofenceEntryReachesTheCampaignStoreAndTheTrackingLayer() {
        val dispatched = mutableListOf<GeofenceCampaignEvent>()
        val sent = mutableListOf<AnalyticsEvent>()
        // canTrackGeotriggers is on in the stored configuration, which the
        // CachedConfigurationProvider bound below reads.
        val prefs = PreferencesStore(app).apply { setString("configuration_json", """{"appId":"a","extras":{"canTrackGeotriggers":true}}""") }
        KoinBootstrap.startKoin(app)
        KoinBootstrap.koinApplication!!.koin.loadModules(listOf(ServiceModule.createModule(), MockEngageModules.createModule(), module {
            single<Context> { app }
            single { prefs }
            single<Logger> { TimberLogger(get()) }
            single<AppContext> { CachedConfigurationProvider(prefs) }
            single<FilterPipeline> { CampaignFilterPipeline(PackageNameProvider(app)) }
            single<CampaignTriggerStore> { object : CampaignTriggerStore { override fun dispatch(event: GeofenceCampaignEvent) { dispatched += event } } }
            single<AnalyticsSink> {
                object : AnalyticsSink {
                    override fun trackSession(eventType: AnalyticsSessionEventType) {}
                    override fun trackEvents(vararg events: AnalyticsEvent) { sent += events }
                    override fun trackEventList(events: List<AnalyticsEvent>) { sent += events }
                }
            }
            single<InstallationHolder> { InstallationHolder2(get(), Dispatchers.IO) }
            single { ConfigStore3() }
            single { CustomerIdentityStore(get()) }
            single<AdvertisingDataSink> { AdvertisingDataTracker(get()) }
            single { PermissionStore(get()) }
        }), allowOverride = true)
        // The geofence metadata names campaign "c1" and this app's own package as appBundleID. The
        // campaign filter pipeline is built on this app's PackageNameProvider.
        val metadata = JSONObject("""{"campaignId":"c1","appBundleID":"${app.packageName}"}""")
        val geofence = RadarGeofence("g1", "Store 1", "store", "r1", metadata, null, RadarCircleGeometry(RadarCoordinate(45.46, 9.19), 100.0), null, null)
        val location = Location("gps").apply { latitude = 45.46; longitude = 9.19 }
        // A USER_ENTERED_GEOFENCE event with ACCEPT verification and HIGH confidence, located at
        // the geofence centre.
        val event = RadarEvent("ev1", Date(), Date(), true, RadarEvent.RadarEventType.USER_ENTERED_GEOFENCE, null, geofence, null, null, null, null, null,
            null, null, RadarEvent.RadarEventVerification.ACCEPT, RadarEvent.RadarEventConfidence.HIGH, 0f, location, false, JSONObject())

        // The receiver is created directly, so it finds its collaborators in the Koin modules
        // loaded above.
        SdkRadarReceiver().onEventsReceived(app, arrayOf(event), null)

        assertEquals(listOf("c1"), dispatched.map { it.campaignId })
        // An entry event produces the EntryTrigger source.
        assertEquals(EntryTrigger, dispatched.single().triggerSource)
        // Every tracked event is a "geo_trigger" with vendor "radar".
        assertTrue(sent.isNotEmpty() && sent.all { it.name == "geo_trigger" && it.params["vendor"] == "radar" })
        // The latitude parameter is the string "45.46", taken from the event's location.
        assertEquals("45.46", sent.first().params["lat"])
    }

    @Test
    fun optInCreatesTheInstallationAndStartsTheComponents() = runBlocking {
        val server = MockWebServer().apply { start() }
        // A 201 answer carrying both ids. "inst-9" must end up in the holder.
        server.enqueue(MockResponse().setResponseCode(201).setBody("""{"installationId":"inst-9","networkId":"net-9"}"""))
        val prefs = PreferencesStore(app).apply {
            // Radar is disabled in this configuration but has an API key. The last assertion shows
            // the key is still written to the location config store.
            setString("configuration_json", """{"appId":"a","radarConfiguration":{"isEnabled":false,"radarApiKey":"radar-key"}}""")
        }
        val koin = localyticsKoin(prefs, """{"appId":"a"}""", CallbackRegistry(), InitStateHolder())
        val logger = koin.get<Logger>()
        val sessions = mutableListOf<AnalyticsSessionEventType>()
        val sink = object : AnalyticsSink {
            override fun trackSession(eventType: AnalyticsSessionEventType) { sessions += eventType }
            override fun trackEvents(vararg events: AnalyticsEvent) {}
            override fun trackEventList(events: List<AnalyticsEvent>) {}
        }
        val urls = ApiBaseUrlProvider(baseUrl = server.url("/").toString())
        val retrofit = Retrofit.Builder().baseUrl(urls.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        val collector = DeviceInfoCollector(AppInfoProvider(app), DeviceInfoProvider(app, logger), SdkVersionInfo(), ClientIdHolder(prefs))
        val remoteApi = EngageRemoteApi(retrofit, app, collector, urls, logger, ConfigStore3().apply { apiKey = "key" })
        val holder = InstallationHolder2(prefs, Dispatchers.Unconfined)
        val configuration = CachedConfigurationProvider(prefs)
        val radar = RadarSyncController(RadarSettingsStore(LocationPreferences(app), SharedPrefsLocationConfigStore(app),
            RadarWrapperImpl(app, ProviderAdapter(configuration), SharedPrefsLocationConfigStore(app)) { RadarEnabledState(null) }),
            configuration, CustomerIdentityStore(prefs), holder, PackageNameProvider(app))
        val optIn = OptInManager(prefs, OptInCallbackHolder(), logger)
        val requests = InstallationRequestFactory(AdvertisingDataTracker(prefs), DeviceInfoProvider(app, logger), AppInfoProvider(app),
            object : TimeZoneProvider {}, holder, koin.get())
        var created = false
        // The lambda flips created when the installation has been created. WorkManagerFactory
        // returns null here.
        val creator = InstallationManager(logger, remoteApi, requests, holder, optIn, InitBroadcaster(app), ComponentPair(koin.get(), radar), sink,
            app, WorkManagerFactory { null }, { created = true }, Dispatchers.Unconfined)

        // The request built by the factory is POSTed to "/v1/installations".
        creator.createInstallation(requests.createInstallationRequest())

        val request = server.takeRequest()
        assertEquals("POST /v1/installations", "${request.method} ${request.path}")
        assertEquals("inst-9", holder.installation!!.installationId)
        // Creating the installation also records the opt-in and invokes the creation callback.
        assertTrue(optIn.isOptedIn() && created)
        // The sink receives exactly one session event, PRIVACY.
        assertEquals(listOf(AnalyticsSessionEventType.PRIVACY), sessions)
        assertEquals("radar-key", SharedPrefsLocationConfigStore(app).getLocationConfig()!!.apiKey)
        server.shutdown()
    }

    /** The SDK's Koin with a fresh Localytics module and, as the program's other modules would, its stores. */
    private fun localyticsKoin(prefs: PreferencesStore, configurationJson: String, queue: CallbackRegistry, states: InitStateHolder): org.koin.core.Koin {
        // The configuration JSON is parsed through the same DTO mapping as the API response, so
        // each test chooses the flags the Localytics manager sees.
        val configuration = Configuration.fromDto(Gson().fromJson(configurationJson, ConfigurationDTO::class.java))
        // Each call starts KoinBootstrap's Koin again and then overrides it, so bindings from an
        // earlier test do not leak into this one.
        KoinBootstrap.startKoin(app)
        val koin = KoinBootstrap.koinApplication!!.koin
        // internalModule supplies the Localytics classes. The following module supplies the stores
        // and permission helpers they resolve.
        koin.loadModules(listOf(internalModule(), module {
            single { prefs }
            single<Logger> { TimberLogger(get()) }
            single<AppContext> { object : AppContext { override fun getConfiguration() = configuration } }
            single<InstallationHolder> { InstallationHolder2(get(), Dispatchers.IO) }
            single { LocationPermissionChecker(PermissionChecker(app), get(), null, get()) }
            single { PermissionsRepository(get(), LocationPermissionGetter(get()), LocationAccuracyGetter(get()), get(), get()) }
            single { CampaignDataHolder(PermissionStore(get()), get()) }
            single { AppContextHolder(app) }
            single { OptInManager(get(), OptInCallbackHolder(), get()) }
            single { states }
            single { CustomerIdentityStore(get()) }
            single { queue }
        }), allowOverride = true)
        return koin
    }

    /**
     * Each call creates a new single-thread executor for that worker's background work.
     */
    private fun params() = Executors.newSingleThreadExecutor().let {
        // These are the WorkerParameters for a first run: a random id, empty input data, no tags
        // and attempt count 0. The progress and foreground updaters return futures that are never
        // completed.
        WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, it, WorkManagerTaskExecutor(it),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
    }
}
