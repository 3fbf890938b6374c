/*
 * Checks that the tracking-URL service requests a pixel URL as given and reports a failed hit. The
 * service is built on a real Retrofit and OkHttp stack aimed at a local MockWebServer. One test
 * makes two calls in a row: a 200 response, which checks the request the server saw, then a 404,
 * which checks the returned failure and the single report that reached the error callback. The
 * queued responses are consumed in order, so each enqueue must come right before the call it
 * answers.
 */
package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networking.coroutines.service.tracking_url.TrackingUrlServiceImpl
import com.melretec.networking.coroutines.service.tracking_url.endpoint.TrackingUrlEndpoint
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.buildGson
import com.melretec.networkingcore.buildOkHttpClientCoroutinesNetworking
import com.melretec.networkingcore.buildRetrofitInstance
import com.melretec.networkingcore.exception.NetworkException
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import kotlinx.coroutines.runBlocking
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Hitting a tracking-pixel URL (ad and flyer impressions). */
@RunWith(RobolectricTestRunner::class)
class TrackingUrlTest {

    /**
     * The server starts when the test instance is built, so server.url can be called inside the
     * test body; tearDown shuts it down after each test.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun pixelIsRequestedUncachedAndAFailureIsReported() = runBlocking {
        val errors = mutableListOf<RichNetworkingException>()
        // A null first argument and logging level NONE keep the client bare; calls are sent to
        // absolute mock-server URLs, not to a Retrofit base URL.
        val retrofit = buildRetrofitInstance(buildOkHttpClientCoroutinesNetworking(null, HttpLoggingInterceptor.Level.NONE), buildGson())
        // Only baseUrl matters for the assertions: its value for the service's country is what
        // shows up as the Referer header.
        val config = object : CoreConfig {
            override fun baseUrl(country: Country) = "https://api.test/${country.countryCode}/"
            override fun findUserAgent(country: Country): String? = null
            override fun buildUserAgent(country: Country) = ""
            override fun buildUserAgentWithSuffix(country: Country, suffix: String) = suffix
        }
        val service = TrackingUrlServiceImpl(
            retrofit.create(TrackingUrlEndpoint::class.java),
            object : ApiEndpoint {
                override val username = "u"
                override val password = "p"
            },
            Country.DEU,
            config,
            object : BaseUrlProvider {
                // This provider's URL differs from config.baseUrl on purpose, so the Referer
                // assertion shows which of the two the service used.
                override fun getBaseUrl() = "https://api.test/"
            },
            object : EnvironmentInfo {
                override val environment = "test"
            },
            errors::add
        )
        server.enqueue(MockResponse().setBody("GIF89a"))
        // The full mock URL with its query is passed, and the recorded path shows that id and key
        // reached the server unchanged.
        assertTrue(service.fetchTrackingUrl(server.url("/px?id=1&key=abc").toString()).isSuccess)
        val hit = server.takeRequest()
        assertEquals("/px?id=1&key=abc", hit.path)
        assertEquals("no-cache" to "https://api.test/de/", hit.getHeader("Cache-Control") to hit.getHeader("Referer"))

        server.enqueue(MockResponse().setResponseCode(404))
        // The 404 does not throw: it comes back as a failed Result whose exception carries the
        // status code.
        val failure = service.fetchTrackingUrl(server.url("/px?key=abc").toString()).exceptionOrNull()
        assertEquals(404, (failure as NetworkException.HttpStatusException).statusCode)
        // Only one report, so the earlier successful call reported nothing.
        assertEquals(1, errors.size)
        assertEquals(false, errors[0].isSplunk)
        // The reported URL keeps the path but has the key parameter's value replaced, so the raw
        // key is not carried in the report.
        assertTrue(errors[0].url!!.endsWith("/px?key=_SECRET_"))
        assertEquals(ServiceType.TRACKING_URL, service.serviceType)
    }
}
