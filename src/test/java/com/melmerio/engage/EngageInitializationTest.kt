/*
 * Runs the Engage SDK under Robolectric against a MockWebServer on loopback. Each test first seeds
 * a PreferencesStore, then builds the SDK's Koin with engageKoin, where later definitions override
 * earlier ones. The server's dispatcher answers by path and method, and a fake AnalyticsSink
 * collects tracked sessions into a list. Work the SDK finishes asynchronously is awaited with
 * waitUntil, which runs the main looper while it polls. Assertions then check the recorded
 * requests, the preferences written, and the state held by the Koin singletons.
 */
package com.melmerio.engage

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.melmerio.logstreamer.SFTimber
import com.melmerio.sdk.Engage
import com.melmerio.sdk.EngagePrivacy
import com.melmerio.sdk.broadcast.AppUpdatedBroadcastReceiver
import com.melmerio.sdk.internal.initialization.EngageInitializer
import com.melmerio.sdk.internal.utils.EngageLifecycleObserver
import com.melmerio.sdk.model.DeviceNetworkInfo
import com.melmerio.sdk.model.AnalyticsEvent
import com.melmerio.sdk.model.AnalyticsSessionEventType
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections
import java.util.concurrent.TimeUnit

/** Engage's start (Engage.initialize → configuration GET → SDK status), installation update and opt-out, configuration refetch, privacy. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [EngageInitializationTest.ShadowAdvertisingIdClient::class])
class EngageInitializationTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Synchronized because sink callbacks may arrive on other threads while waitUntil reads the
     * list on the test thread.
     */
    private val sessions: MutableList<AnalyticsSessionEventType> = Collections.synchronizedList(mutableListOf())
    /**
     * Every PUT is answered with this response. The dispatcher reads the field on each request, so
     * a test can replace it before the PUT, as the 404 test does.
     */
    private var installationResponse = MockResponse().setBody("""{"installationId":"inst-1","networkId":"net-1"}""")

    /**
     * JUnit creates a new instance, and so a new server, for each test; engageKoin starts it.
     */
    @After
    fun stopServer() = server.shutdown()

    @Test
    fun initializeFetchesTheConfigurationAndUpdatesTheOptedInInstallation() {
        val prefs = optedInPrefs()
        val koin = engageKoin(prefs)
        // Moving the process lifecycle to STARTED makes the SDK see the app in the foreground, so
        // the status below is INITIALIZED_IN_FOREGROUND.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val before = lifecycle.currentState
        lifecycle.currentState = Lifecycle.State.STARTED
        try {
            Engage.initialize(app, "key", "app-1")

            // The configuration GET must come first. The installation PUT and the network info GET
            // that follow may arrive in either order.
            assertEquals("GET /v1/apps/app-1", server.takeRequest(10, TimeUnit.SECONDS)!!.let { "${it.method} ${it.path}" })
            val next = listOf(server.takeRequest(10, TimeUnit.SECONDS)!!, server.takeRequest(10, TimeUnit.SECONDS)!!).map { "${it.method} ${it.path}" }
            assertTrue(next.toString(), "PUT /v1/installations/inst-1" in next && "GET /v1/devices/net-1" in next)
            assertTrue(Engage.isInitialized())
            assertEquals(SdkStatus.INITIALIZED_IN_FOREGROUND, koin.get<SdkStatusHolder>().sdkStatus)
            // The fetched configuration must also be cached in prefs.
            assertEquals("app-1", CachedConfigurationProvider(prefs).configuration!!.appId)
            // SESSION_START is tracked asynchronously, so the test polls for it.
            waitUntil { AnalyticsSessionEventType.SESSION_START in sessions }
        } finally {
            lifecycle.removeObserver(koin.get<EngageLifecycleObserver>())
            // maxOf compares states by enum order, so a lifecycle that started at INITIALIZED is
            // put back to CREATED rather than to INITIALIZED.
            lifecycle.currentState = maxOf(before, Lifecycle.State.CREATED)
        }
    }

    @Test
    fun anInstallationTheServerNoLongerKnowsIsOptedOutLocally() {
        // Every PUT now gets a 404, the answer for an installation the server no longer knows.
        installationResponse = MockResponse().setResponseCode(404)
        val prefs = optedInPrefs()
        val koin = engageKoin(prefs)

        koin.get<InstallationSyncManager>().updateInstallation()

        assertEquals("PUT /v1/installations/inst-1", server.takeRequest(10, TimeUnit.SECONDS)!!.let { "${it.method} ${it.path}" })
        // The opt-out is written asynchronously; once the stored status equals OPT_OUT's value,
        // the cached installation must be gone.
        waitUntil { PreferencesStore.getIntOrNull(prefs, "user_opt_in_status") == SdkEvent.OPT_OUT.value }
        assertNull(koin.get<InstallationHolder2>().installation)
    }

    @Test
    fun anAppUpdateFetchesTheConfigurationAgainAndStoresIt() {
        // The cached configuration says isLocalyticsEnabled false while the server answers true.
        // Reading true at the end therefore shows that the refetched configuration was stored.
        val prefs = PreferencesStore(app).apply { setString("configuration_json", """{"appId":"app-1","isLocalyticsEnabled":false}""") }
        val koin = engageKoin(prefs)
        // Sets the app id as a finished start would, matching the /v1/apps/app-1 path the refetch
        // must hit.
        koin.get<ConfigStore3>().appId = "app-1"

        AppUpdatedBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))

        assertEquals("/v1/apps/app-1", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        waitUntil { koin.get<SdkStatusHolder>().sdkStatus == SdkStatus.INITIALIZED_IN_FOREGROUND }
        assertEquals(true, CachedConfigurationProvider(prefs).configuration?.isLocalyticsEnabled)
    }

    @Test
    fun grantingProfilingStoresItAndUpdatesTheInstallationOfAnInitializedOptedInUser() {
        val prefs = optedInPrefs()
        val koin = engageKoin(prefs)
        // The status is set directly, as if the SDK had started, because this test covers an
        // initialized SDK.
        koin.get<SdkStatusHolder>().sdkStatus = SdkStatus.INITIALIZED_IN_FOREGROUND

        koin.get<PrivacySettings>().updatePrivacy(EngagePrivacy.PROFILING, true)

        // The grant must be stored in prefs, reach EngageInitializer, add a PERMISSION_CHANGE
        // session and send an installation PUT.
        assertEquals(true, prefs.getBoolean("is_user_profiling_permission_granted", null))
        assertEquals(true, koin.get<EngageInitializer>().profilingPermissionGranted)
        assertTrue(AnalyticsSessionEventType.PERMISSION_CHANGE in sessions)
        assertEquals("PUT /v1/installations/inst-1", server.takeRequest(10, TimeUnit.SECONDS)!!.let { "${it.method} ${it.path}" })
    }

    @Test
    fun inTheBackgroundTheCachedConfigurationServesOnlyTheSameAdvertisingId() {
        val prefs = PreferencesStore(app).apply { setString("configuration_json", """{"appId":"app-1"}""") }
        val koin = engageKoin(prefs)
        // The stored network info holds the same advertising id that ShadowAdvertisingIdClient
        // returns.
        koin.get<DeviceNetworkInfoStore>().networkInfo = DeviceNetworkInfo("c", "u", "net-1", "38400000-8cf0-11bd-b23e-10b96e40000d", emptyList())
        val initializer = koin.get<EngageInitializer>()

        // An advertising id that differs from the stored one leaves the SDK NOT_INITIALIZED, so
        // the cached configuration is not used.
        initializer.initializeWithLocalConfiguration("key", "app-1", null, ValidAdvertisingId("11111111-8cf0-11bd-b23e-10b96e40000d", false))
        assertEquals(SdkStatus.NOT_INITIALIZED, koin.get<SdkStatusHolder>().sdkStatus)

        // The stored id in upper case counts as a match, so case is ignored. The SDK then starts
        // in the background from the cached configuration.
        initializer.initializeWithLocalConfiguration("key", "app-1", null, ValidAdvertisingId("38400000-8CF0-11BD-B23E-10B96E40000D", false))
        assertEquals(SdkStatus.INITIALIZED_IN_BACKGROUND, koin.get<SdkStatusHolder>().sdkStatus)
        assertEquals("app-1", koin.get<ConfigStore3>().appId)
    }

    /**
     * The stored installation's ids, inst-1 and net-1, are what make the SDK request
     * /v1/installations/inst-1 and /v1/devices/net-1.
     */
    private fun optedInPrefs() = PreferencesStore(app).apply {
        setInt("user_opt_in_status", 0)
        setString("installation_json", """{"installationId":"inst-1","networkId":"net-1"}""")
    }

    /**
     * Polls every 20 ms for up to 10 seconds and runs pending main-looper tasks each time so
     * posted work can finish. The final assert fails the test if the condition still does not
     * hold.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** The SDK's Koin with the stores, API client and components the program's other modules give, the server on loopback. */
    private fun engageKoin(prefs: PreferencesStore): Koin {
        // Configuration GETs get app-1 with isLocalyticsEnabled true, every PUT gets
        // installationResponse, and everything else gets a 404. For example, GET /v1/devices/net-1
        // is recorded but answered 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/v1/apps/") -> MockResponse().setBody("""{"appId":"app-1","isLocalyticsEnabled":true}""")
                request.method == "PUT" -> installationResponse
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // Records only session events into sessions; event tracking is ignored.
        val sink = object : AnalyticsSink {
            override fun trackSession(eventType: AnalyticsSessionEventType) { sessions += eventType }
            override fun trackEvents(vararg events: AnalyticsEvent) {}
            override fun trackEventList(events: List<AnalyticsEvent>) {}
        }
        // Koin is started for the app, then the SDK's modules load and this test module loads
        // last. With allowOverride, its definitions replace earlier ones of the same type.
        KoinBootstrap.startKoin(app)
        val koin = KoinBootstrap.koinApplication!!.koin
        koin.loadModules(listOf(ServiceModule.createModule(), MockEngageModules.createModule(), ServiceKoinModule.createModule(), internalModule(), createModule(), EngageModules.createEngageModule(),
            EngageKoinModule.engageModule(), AppModule.createModule(), WorkModule.createModule(), module {
            single<Context> { app }
            single { app }
            single { prefs }
            single<Logger> { TimberLogger(SFTimber()) }
            single<AnalyticsSink> { sink }
            // The API key matches the "key" the tests pass to the initializers.
            single { ConfigStore3().apply { apiKey = "key" } }
            single {
                // The base URL points the API client at the loopback server, so every SDK request
                // made through it is recorded there.
                val urls = ApiBaseUrlProvider(baseUrl = server.url("/").toString())
                val retrofit = Retrofit.Builder().baseUrl(urls.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
                EngageRemoteApi(retrofit, app, DeviceInfoCollector(AppInfoProvider(app), DeviceInfoProvider(app, get()), SdkVersionInfo(), ClientIdHolder(prefs)), urls, get(), get())
            }
            single { InstallationHolder2(prefs, Dispatchers.IO) }
            // The same instance is bound as InstallationHolder, so the SDK and the test see one
            // installation.
            single<InstallationHolder> { get<InstallationHolder2>() }
            single { DeviceNetworkInfoStore(prefs) }
            single<AdvertisingDataSink> { AdvertisingDataTracker(prefs) }
            single { PermissionStore(prefs) }
            single { CustomerIdentityStore(prefs) }
            single { ClientIdHolder(prefs) }
            single { OptInManager(prefs, OptInCallbackHolder(), get()) }
            single { InitStateHolder() }
            single { CallbackRegistry() }
            single { AppContextHolder(app) }
            single { AppBackgroundForegroundRepository(get()) }
            single { EventLogger(get(), get(), get()) }
            single<Broadcaster> { InitBroadcaster(app) }
            single { NotificationChannelManager(app, get()) }
            single { WorkManagerFactory { null } }
            single { LocationPermissionChecker(PermissionChecker(app), get(), get(), prefs) }
            single { PermissionsRepository(get(), LocationPermissionGetter(get()), LocationAccuracyGetter(get()), prefs, get()) }
            single { CampaignDataHolder(get(), get()) }
            single { InstallationRequestFactory(get(), DeviceInfoProvider(app, get()), AppInfoProvider(app), object : TimeZoneProvider {}, get(), get()) }
            single { InstallationManager(get(), get(), get(), get(), get(), InitBroadcaster(app), get(), get(), app, get(), {}, Dispatchers.IO) }
            single { NetworkInfoFetcher(get(), get(), get(), DeviceNetworkInfoSender(app, get()), get(), Dispatchers.IO) }
            single {
                val configuration = get<CachedConfigurationProvider>()
                RadarSettingsStore(LocationPreferences(app), SharedPrefsLocationConfigStore(app),
                    RadarWrapperImpl(app, ProviderAdapter(configuration), SharedPrefsLocationConfigStore(app)) { RadarEnabledState(null) })
            }
            single { ComponentPair(get(), get()) }
            single { TrackingLayerManager(get(), get(), get()) }
            // Campaign sources return no campaigns, and saving does nothing.
            single<PrxCampaignProvider> { object : PrxCampaignProvider { override suspend fun fetchCampaigns() = emptyList<PrxCampaign>() } }
            single<PrxCampaignDataSource> {
                object : PrxCampaignDataSource {
                    override suspend fun getCampaigns() = emptyList<PrxCampaign>()
                    override suspend fun saveCampaigns(campaigns: List<PrxCampaign>) {}
                }
            }
            // A single holder, so the status a test sets or reads is the one the SDK uses.
            single { SdkStatusHolder(get()) }
        }), allowOverride = true)
        return koin
    }

    /** The device's advertising id: Google Play services are not on the test host. */
    @Implements(AdvertisingIdClient::class)
    class ShadowAdvertisingIdClient {
        companion object {
            /**
             * Every call returns the same id with limit-ad-tracking false, matching the stored id
             * in the background test.
             */
            @JvmStatic
            @Implementation
            fun getAdvertisingIdInfo(context: Context): AdvertisingIdClient.Info =
                AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", false)
        }
    }
}
