package com.melmerio.engage

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import com.melmerio.logstreamer.SFTimber
import com.melmerio.sdk.advertising.AdActivityViewModel
import com.melmerio.sdk.advertising.AdvLoadError
import com.melmerio.sdk.model.Configuration
import com.melmerio.sdk.networking.advertising.data.AdFormResponseDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/** Interstitial ads: AdForm request, impression, MRAID close (the ad server is a MockWebServer on loopback). */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {
    private val server = MockWebServer()
    private val logger = TimberLogger(SFTimber())
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("engage.adform.endpoint", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("engage.adform.endpoint")
        server.shutdown()
    }

    private fun services(): EngageServices {
        val config = Configuration(
            TreeMap(mapOf("interstitial" to "1234")), null, null, null, false, false, false, true, 0,
            false, false, false, null, null, null
        )
        val factory = AdFormRequestFactory(
            ConfigStore { config }, logger, DeviceInfoProvider(app, logger), AppInfoProvider(app), { null }
        )
        val retrofit = Retrofit.Builder().baseUrl(DataCenterResolver.resolveDataCenter(null).getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build()
        return EngageServices(retrofit, factory, SFTimber(), Dispatchers.Unconfined)
    }

    @Test
    fun interstitialIsRequestedAndAnAnswerWithoutAdIsNoFill() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"adServing":{"version":"1","ad":{"trackingUrlBase":"http://t/","refreshInterval":0,"tagData":{"src":"<p>ad</p>","impressionUrl":"imp"}}}}"""
        ))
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

        assertEquals(listOf("<p>ad</p>", AdvLoadError.NoFill), results)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"master_tag_id\":1234") && body.contains("\"type\":\"interstitial\""))
    }

    @Test
    fun impressionUrlIsCalledWhenTheAdIsShown() {
        server.enqueue(MockResponse())
        val viewModel = AdActivityViewModel(logger, services(), OmidSessionManager(app, logger))

        viewModel.loadImpression(server.url("/t/imp").toString())
        shadowOf(Looper.getMainLooper()).idle()

        val request = server.takeRequest(5, TimeUnit.SECONDS)
        assertEquals("/t/imp", request!!.path)
        assertEquals("application/json", request.getHeader("accept"))
    }

    @Test
    fun mraidCloseCommandDismissesTheAd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val client = AdWebViewClient(logger, { null }, ViewState(activity), DeepLinkHandler(logger, CommandFactory(logger)), {})
        val source = AdSizeSource(logger, MraidPropertyTracker(activity, logger), PropertyChangeTracker(logger), client, LoggingWebChromeClient(logger))
        val webView = AdWebView(activity, logger, source)
        val events = mutableListOf<String>()
        val listener = object : AdActivityListener {
            override fun onStartShowAnimation() { events += "startShow" }
            override fun onFinishShowAnimation() { events += "finishShow" }
            override fun onStartDismissAnimation() { events += "startDismiss" }
            override fun onFinishDismissAnimation() { events += "finishDismiss" }
            override fun onAdLeftApplication() { events += "left" }
        }
        activity.setContentView(AdContainerLayout(activity, listener, webView, LocationFetcher(activity, logger), logger, 7))

        // The ad page loads the bundled mraid.js, then calls mraid.close().
        assertNotNull(client.shouldInterceptRequest(webView, request("http://android_cache_lib/mraid.js?rnd=1")))
        assertTrue(client.shouldOverrideUrlLoading(webView, request("mraid://close")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("startDismiss", "finishDismiss"), events)
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
