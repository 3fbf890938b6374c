/*
 * Tests the interstitial advertising flow: the AdForm request and its no-fill case, showing an ad
 * with its impression call, handling of MRAID commands from the ad page, and loading through
 * AdManager. The AdForm endpoint is pointed at a loopback MockWebServer through a system property
 * that is set before each test and cleared afterwards. services() builds the EngageServices used
 * by every test. WebView traffic is driven by calling AdWebViewClient's callbacks directly with
 * WebResourceRequest objects from request().
 */
package com.melmerio.engage

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import com.google.gson.Gson
import com.melmerio.logstreamer.SFTimber
import com.melmerio.sdk.advertising.AdActivity
import com.melmerio.sdk.advertising.AdActivityViewModel
import com.melmerio.sdk.advertising.AdvLoadError
import com.melmerio.sdk.advertising.AdvertisementEventsListener
import com.melmerio.sdk.model.Configuration
import com.melmerio.sdk.networking.advertising.data.AdFormResponseDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/** Interstitial ads: AdForm request, show with its impression, MRAID commands and close (the ad server is a MockWebServer on loopback). */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {
    private val server = MockWebServer()
    private val logger = TimberLogger(SFTimber())
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        // The property is cleared in tearDown so that no later test runs against a server that has
        // been shut down.
        System.setProperty("engage.adform.endpoint", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("engage.adform.endpoint")
        server.shutdown()
    }

    private fun services(): EngageServices {
        // The placement map gives "interstitial" the tag "1234", which reaches the request body as
        // the number 1234 in "master_tag_id".
        val config = Configuration(
            TreeMap(mapOf("interstitial" to "1234")), null, null, null, false, false, false, true, 0,
            false, false, false, null, null, null
        )
        val factory = AdFormRequestFactory(
            AppContext { config }, logger, DeviceInfoProvider(app, logger), AppInfoProvider(app), { null }
        )
        val retrofit = Retrofit.Builder().baseUrl(DataCenterResolver.resolveDataCenter(null).getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build()
        // Unconfined runs the request coroutine on the caller's thread, so each run() has finished
        // when it returns.
        return EngageServices(retrofit, factory, SFTimber(), Dispatchers.Unconfined)
    }

    @Test
    fun interstitialIsRequestedAndAnAnswerWithoutAdIsNoFill() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"adServing":{"version":"1","ad":{"trackingUrlBase":"http://t/","refreshInterval":0,"tagData":{"src":"<p>ad</p>","impressionUrl":"imp"}}}}"""
        ))
        // The second request gets 204 with no body, which the callback receives as
        // AdvLoadError.NoFill.
        server.enqueue(MockResponse().setResponseCode(204))
        val results = mutableListOf<Any>()
        val callback = object : AdFormCallback {
            override fun onAdForm(adForm: AdFormResponseDTO, randomId: Int) {
                results += adForm.adServing.adResponse!!.tagData!!.src!!
            }
            override fun onLoading() {}
            override fun onError(error: AdvLoadError) {
                results += error
            }
        }

        AdFormRequestCoroutine(services(), callback).run()
        AdFormRequestCoroutine(services(), callback).run()

        // Results are recorded in call order: the ad's HTML from the first answer, then NoFill
        // from the second.
        assertEquals(listOf("<p>ad</p>", AdvLoadError.NoFill), results)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        val body = request.body.readUtf8()
        // Only the first request is taken, and its JSON body must carry both the numeric tag id
        // and the "interstitial" type.
        assertTrue(body, body.contains("\"master_tag_id\":1234") && body.contains("\"type\":\"interstitial\""))
    }

    @Test
    fun interstitialIsShownAndClosedByTheAd() {
        val events = mutableListOf<String>()
        val holder = AdEventsListenerHolder(null)
        val client = AdWebViewClient(logger, { null }, ViewState(app), DeepLinkHandler(logger, CommandFactory(logger)), {})
        val webView = AdWebView(app, logger, AdSizeSource(logger, MraidPropertyTracker(app, logger), PropertyChangeTracker(logger), client, LoggingWebChromeClient(logger)))
        val services = services()
        KoinBootstrap.startKoin(app)
        val log: Logger = logger
        // The ad activity resolves its logger, tracker, listener holder, location fetcher and view
        // model from these bindings. The tracker is bound to the WebView built above, so MRAID
        // calls act on that view.
        KoinBootstrap.koinApplication!!.modules(module {
            single { log }
            single { AdEventsTracker().also { it.webView = webView } }
            single { holder }
            single { LocationFetcher(app, log) }
            viewModel { AdActivityViewModel(log, services, OmidSessionManager(app, log)) }
        })
        // This response answers the impression request. Its path is trackingUrlBase plus
        // impressionUrl, here "/t/" plus "imp".
        server.enqueue(MockResponse())
        val adForm = Gson().fromJson(
            """{"adServing":{"version":"1","ad":{"trackingUrlBase":"${server.url("/t/")}","refreshInterval":0,"tagData":{"src":"<p>ad</p>","impressionUrl":"imp"}}}}""",
            AdFormResponseDTO::class.java
        )
        // The lambda records "shown". The holder passed here is the same one bound in Koin for the
        // activity.
        val ad = AdvertisementImpl(adForm, app, { events += "shown" }, 7, holder)
        ad.setAdvListener(object : AdvertisementEventsListener {
            override fun onAdOpened() { events += "opened" }
            override fun onAdClosed() { events += "closed" }
            override fun onAdLeftApplication() { events += "left" }
        })

        assertTrue(ad.show())
        // A second show on the same ad returns false.
        assertFalse(ad.show())
        // The activity is built from the intent that show() started, so it receives the ad's data.
        val activity = Robolectric.buildActivity(AdActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The impression is sent asynchronously, so the take waits up to five seconds.
        assertEquals("/t/imp", server.takeRequest(5, TimeUnit.SECONDS)!!.path)

        // The ad page loads the bundled mraid.js, forces landscape, then calls mraid.close().
        assertNotNull(client.shouldInterceptRequest(webView, request("http://android_cache_lib/mraid.js?rnd=1")))
        client.shouldOverrideUrlLoading(webView, request("mraid://setOrientationProperties?allowOrientationChange=false&forceOrientation=landscape"))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertTrue(client.shouldOverrideUrlLoading(webView, request("mraid://close")))
        // Idling the main looper runs the work posted by the close command, after which the
        // listener has received onAdClosed and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle()

        // Only "shown" and "closed" are recorded: onAdOpened and onAdLeftApplication are not
        // called along this path.
        assertEquals(listOf("shown", "closed"), events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadAdvHandsOutTheLoadedAdUntilItIsShown() {
        server.enqueue(MockResponse().setBody(
            """{"adServing":{"version":"1","ad":{"trackingUrlBase":"http://t/","refreshInterval":0,"tagData":{"src":"<p>ad</p>","impressionUrl":"imp"}}}}"""
        ))
        val prefs = PreferencesStore(app).apply { setString("configuration_json", """{"appId":"a","isAdvDisplayEnabled":true}""") }
        val configuration = CachedConfigurationProvider(prefs)
        // Captured when AdManager's WebView factory runs, so the test can tell when loading
        // reached the WebView.
        var loadCallback: LoadCallback2? = null
        val client = AdWebViewClient(logger, { loadCallback }, ViewState(app), DeepLinkHandler(logger, CommandFactory(logger)), {})
        val webView = AdWebView(app, logger, AdSizeSource(logger, MraidPropertyTracker(app, logger), PropertyChangeTracker(logger), client, LoggingWebChromeClient(logger)))
        val sink = object : AnalyticsSink {
            override fun trackSession(eventType: com.melmerio.sdk.model.AnalyticsSessionEventType) {}
            override fun trackEvents(vararg events: com.melmerio.sdk.model.AnalyticsEvent) {}
            override fun trackEventList(events: List<com.melmerio.sdk.model.AnalyticsEvent>) {}
        }
        // The factory lambda stores the load callback and returns the prepared WebView, which lets
        // the test finish the page load by hand.
        val manager = AdManager(services(), app, logger, { callback -> loadCallback = callback; webView }, AdEventsTracker(), configuration,
            AdEventsListenerHolder(null), OmidSessionManager(app, logger), EventLogger(sink, configuration, AppBackgroundForegroundRepository(logger)))
        val loaded = mutableListOf<com.melmerio.sdk.advertising.Advertisement>()
        val listener = object : com.melmerio.sdk.advertising.LoadingAdvertisingListener {
            override fun onLoading() {}
            override fun onLoaded(advertisement: com.melmerio.sdk.advertising.Advertisement) { loaded += advertisement }
            // Any load error fails the test right away.
            override fun onError(error: AdvLoadError) { throw AssertionError(error) }
        }

        manager.load(listener)
        val end = System.currentTimeMillis() + 10_000
        // Loading runs off the calling thread, so this polls for up to ten seconds, idling the
        // main looper every 20 ms until the factory has been called.
        while (loadCallback == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Finishing the page completes the pending load, and the first onLoaded follows.
        client.onPageFinished(webView, "file:///android_assets/")
        manager.load(listener)

        // The second load hands out the same Advertisement without a new request: one server
        // request, and the same instance twice.
        assertEquals(2, loaded.size)
        assertTrue(loaded[0] === loaded[1])
        assertEquals(1, server.requestCount)
    }

    /**
     * A main-frame GET with no redirect, gesture or headers, enough for the client's URL checks.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
