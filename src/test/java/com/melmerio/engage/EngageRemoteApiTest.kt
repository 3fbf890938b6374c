/*
 * Tests EngageRemoteApi against a MockWebServer on loopback, rebuilt in setUp for every test. They
 * check the request paths and headers it builds, the status codes it maps failures to, and how
 * configuration DTOs map into Configuration. Related tests cover CachedConfigurationProvider's
 * one-time read and the proximity-campaign query built from the last location. The last test
 * builds the Retrofit from NetworkModules, whose client retries a server error.
 */
package com.melmerio.engage

import org.robolectric.RuntimeEnvironment
import com.melmerio.logstreamer.SFTimber
import com.melmerio.sdk.model.Configuration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Engage API calls (heartbeat, configuration, proximity campaigns) against a loopback server. */
@RunWith(RobolectricTestRunner::class)
class EngageRemoteApiTest {
    private val server = MockWebServer()
    /**
     * Shared with the API so each test can set or clear apiKey and appId before a call.
     */
    private val credentials = ConfigStore3()
    private lateinit var api: EngageRemoteApi

    @Before
    fun setUp() {
        server.start()
        val app = RuntimeEnvironment.getApplication()
        val logger = TimberLogger(SFTimber())
        val urls = ApiBaseUrlProvider(baseUrl = server.url("/").toString())
        val retrofit = Retrofit.Builder().baseUrl(urls.baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val collector = DeviceInfoCollector(
            AppInfoProvider(app), DeviceInfoProvider(app, logger), SdkVersionInfo(), ClientIdHolder(PreferencesStore(app))
        )
        api = EngageRemoteApi(retrofit, app, collector, urls, logger, credentials)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun heartbeatIsPostedForTheInstallation() = runBlocking {
        credentials.apiKey = "key"
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(500))

        assertNull(api.sendHeartbeat("inst-1"))
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/v1/installations/inst-1/heartbeat", request.path)
        assertEquals("key", request.getHeader("x-api-key"))
        // Besides the "x-api-key" header, the User-Agent must start with the "MelmeRioEngage/510 "
        // prefix.
        assertTrue(request.getHeader("User-Agent")!!.startsWith("MelmeRioEngage/510 "))

        // A 500 answer yields a result with code 700. The null at 443 shows a 204 yields no
        // result.
        assertEquals(700, api.sendHeartbeat("inst-1")!!.code)
        credentials.apiKey = null
        // With the API key cleared, the result code is 701 instead.
        assertEquals(701, api.sendHeartbeat("inst-1")!!.code)
    }

    @Test
    fun appConfigurationIsFetchedAndMapped() = runBlocking {
        credentials.apiKey = "key"
        server.enqueue(MockResponse().setBody(
            """{"appId":"app-1","isLocalyticsEnabled":true,"pushProximityFrequencyCap":{},"extras":{"isTLEnabled":true}}"""
        ))

        val configuration = Configuration.fromDto(api.getConfiguration("app-1")!!)

        assertEquals("/v1/apps/app-1", server.takeRequest().path)
        assertEquals("app-1", configuration.appId)
        assertTrue(configuration.isLocalyticsEnabled)
        // An empty pushProximityFrequencyCap object maps to null.
        assertNull(configuration.pushProximityFrequencyCap)
        // A response without loggingConfiguration still maps to a non-null logging configuration,
        // with errorEnabled false.
        assertFalse(configuration.loggingConfiguration!!.errorEnabled)
        assertTrue(configuration.extras!!.isTLEnabled)
    }

    @Test
    fun storedConfigurationIsReadOnceFromPreferences() {
        val preferences = PreferencesStore(RuntimeEnvironment.getApplication())
        preferences.setString("configuration_json", """{"appId":"app-1","loggingConfiguration":{"errors":true}}""")
        val provider = CachedConfigurationProvider(preferences)

        assertTrue(provider.configuration!!.loggingConfiguration!!.errorEnabled)
        // Clearing the stored JSON does not change what the provider returns, because it keeps
        // what it read on first access.
        preferences.setString("configuration_json", null)
        assertEquals("app-1", provider.configuration!!.appId)
    }

    @Test
    fun proximityCampaignsAreAskedAroundTheLastLocation() = runBlocking {
        credentials.apiKey = "key"
        credentials.appId = "app-1"
        server.enqueue(MockResponse().setBody("""{"campaigns":[]}"""))
        val locations = LocationFetcher(RuntimeEnvironment.getApplication(), TimberLogger(SFTimber()))
        // The coordinates 45.4679 and -9.1859 appear in the query as 45.46 and -9.18. They are cut
        // to two decimals, not rounded, since rounding would give 45.47.
        locations.lastLocation = LocationSnapshot(45.4679, -9.1859)
        locations.lastFetchTime = System.currentTimeMillis()

        assertEquals(0, PrxCampaignFetcher(api, locations).fetchCampaigns().size)
        assertEquals(
            "/v1/apps/app-1/push_proximities?end_date=1&lat=45.46&lng=-9.18&radius=500000",
            server.takeRequest().path
        )
    }

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    @Test
    fun theModuleClientRetriesAServerErrorOnItsBaseUrl() = runBlocking {
        credentials.apiKey = "key"
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setResponseCode(204))
        // An isolated koinApplication, not the global one, that provides the base URL and the
        // OkHttpClient createApiRetrofit resolves from its root scope.
        val koin = org.koin.dsl.koinApplication {
            modules(org.koin.dsl.module {
                single { ApiBaseUrlProvider(baseUrl = server.url("/").toString()) }
                single { okhttp3.OkHttpClient() }
            })
        }.koin
        val app = RuntimeEnvironment.getApplication()
        val logger = TimberLogger(SFTimber())
        val collector = DeviceInfoCollector(AppInfoProvider(app), DeviceInfoProvider(app, logger), SdkVersionInfo(), ClientIdHolder(PreferencesStore(app)))
        val retrofit = NetworkModules.createApiRetrofit(koin.scopeRegistry.rootScope, org.koin.core.parameter.emptyParametersHolder())
        val retrying = EngageRemoteApi(retrofit, app, collector, koin.get(), logger, credentials)

        assertNull(retrying.sendHeartbeat("inst-1"))
        // Two requests show that the 503 was retried once and the 204 then completed the heartbeat
        // with a null result.
        assertEquals(2, server.requestCount)
    }
}
