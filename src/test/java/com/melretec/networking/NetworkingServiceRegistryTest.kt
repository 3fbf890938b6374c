/*
 * Builds a NetworkingServiceRegistry whose base URL and resource provider both point at one
 * MockWebServer on loopback. It then checks that services taken before a session switch send
 * requests for the new country, and that a failing call reaches the registry's error flow. The
 * server answers in the order responses are enqueued, and takeRequest reads requests back in that
 * same order. So each serve must come before the call it answers, and each takeRequest after it.
 */
package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.Environment
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.publication.PublicationKeyProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The newest entry (NetworkingServiceRegistry over its ServiceHub) against a server on loopback. */
@RunWith(RobolectricTestRunner::class)
class NetworkingServiceRegistryTest {

    /**
     * Started during construction so server.url can be called while the registry below is built;
     * JUnit creates a fresh instance, and so a fresh server, for each test, and tearDown shuts it
     * down.
     */
    private val server = MockWebServer().apply { start() }

    /**
     * Country.ITA is only the starting session: the test switches to FRA before any request, so
     * every expected path carries fr_fr.
     */
    private val registry = NetworkingServiceRegistry(
        object : CoreConfig {
            override fun baseUrl(country: Country) = server.url("/").toString()
            override fun findUserAgent(country: Country): String? = null
            override fun buildUserAgent(country: Country) = "app/1.0 ${country.name}"
            override fun buildUserAgentWithSuffix(country: Country, suffix: String) = suffix
        },
        object : ApiEndpoint {
            override val username = "user"
            override val password = "secret"
        },
        object : EnvironmentInfo {
            override val environment = "production"
        },
        object : PublicationKeyProvider {
            override fun getPublicationKey() = "p-1"
        },
        Country.ITA,
        Environment.STAGING,
        RuntimeEnvironment.getApplication(),
        resourceDataStore = object : BaseUrlProvider {
            override fun getBaseUrl() = server.url("/").toString()
            // The expected paths put this clientId right after the server root, then the country
            // segment, e.g. /v1/c/fr_fr/stores/3/store_hours.json.
            override val clientId = "v1/c/"
        },
        scope = GlobalScope,
    )

    /**
     * Enqueues one canned response; the status defaults to 200, and the failing case passes 500.
     */
    private fun serve(json: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(json))

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aSessionSwitchRebindsTheServicesHeldAndErrorsAreObserved() = runBlocking {
        // Both services are obtained while the session is still ITA; the assertions below require
        // them to follow the later switch to FRA without being fetched again.
        val hours = registry.getStoreHourService()
        val attributes = registry.getProductAttributesService()
        registry.setSession(Country.FRA)
        assertEquals(Country.FRA, registry.getSession())

        serve("""{"data":[{"StoreHour":{"id":1,"store_id":3}}]}""")
        assertEquals(1, hours.getStoreHours(3).getOrThrow().size)
        val request = server.takeRequest()
        assertEquals("/v1/c/fr_fr/stores/3/store_hours.json", request.requestUrl!!.encodedPath)
        // Both headers are compared as one pair so a mismatch shows both values; X-Environment
        // must equal the EnvironmentInfo value production, not the Environment.STAGING argument.
        assertEquals("Basic dXNlcjpzZWNyZXQ=" to "production", request.getHeader("Authorization") to request.getHeader("X-Environment"))

        serve("""{"metadata":{"total_count":12},"data":[{"ProductAttribute":{"id":5,"name":"Colour","value":"red"}}]}""")
        // The count is read from metadata.total_count, giving 12, not from the single entry in
        // data.
        assertEquals(12, attributes.fetchAttributeCount(42).getOrThrow())
        assertEquals("/v1/c/fr_fr/product_products/42/product_attributes/count.json", server.takeRequest().requestUrl!!.encodedPath)

        // UNDISPATCHED runs the block on this thread up to its first suspension inside first(), so
        // the collector is already attached when the 500 is served below.
        val reported = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { registry.observeErrors().first() }
        serve("{}", 500)
        assertTrue(attributes.fetchAttributes(42, 1).isFailure)
        // Awaits the first reported error and checks that it is not flagged as a Splunk error.
        assertEquals(false, reported.await().isSplunk)
    }
}
