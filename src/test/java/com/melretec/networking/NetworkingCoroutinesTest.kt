/*
 * A Robolectric test of NetworkingCoroutines against a local MockWebServer, built for ITA and
 * STAGING with a base URL under "/v1/c/". It switches the country with updateCountry and then
 * fetches the privacy policy through the DAO the entry exposes, checking the request path, the key
 * parameter and the Authorization header. It then makes the same call fail with a 404, and checks
 * both the failed Result and the RichNetworkingException emitted on networkingExceptionCoroutines.
 */
package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networking.coroutines.NetworkingCoroutines
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.Environment
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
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

/** The coroutine entry (NetworkingCoroutines and its DAO factory) against a server on loopback. */
@RunWith(RobolectricTestRunner::class)
class NetworkingCoroutinesTest {

    private val server = MockWebServer().apply { start() }

    /**
     * The stub providers fix the credentials, the key "k-1", the publication key "p-1" and the
     * base URL. GlobalScope is passed as the scope for the entry's coroutines.
     */
    private val networking = NetworkingCoroutines(
        object : UserAgentProvider {
            override fun getUserAgent(country: Country) = "app/1.0 ${country.name}"
            override fun getUserAgentIfMuidIsValid(country: Country): String? = null
            override fun getUserAgentWithClientID(country: Country, clientId: String) = clientId
        },
        object : ApiUserAndPasswordProvider {
            override fun getUser() = "user"
            override fun getPassword() = "secret"
        },
        object : ApiKeyProvider {
            override fun getApiKey() = "k-1"
        },
        object : PublicationKeyProvider {
            override fun getPublicationKey() = "p-1"
        },
        Country.ITA,
        Environment.STAGING,
        RuntimeEnvironment.getApplication(),
        apiBaseUrlProvider = object : ApiBaseUrlProvider {
            override fun getBaseUrl() = server.url("/v1/c/").toString()
        },
        coroutinesScope = GlobalScope
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun privacyPolicyOfTheCurrentCountryAndAReportedFailure() = runBlocking {
        val privacyPolicy = networking.privacyPolicyServiceCoroutinesDao
        // The country is switched to ESP after the DAO is obtained, and the request path below
        // shows "es_es". So the DAO uses the current country at call time.
        networking.updateCountry(Country.ESP)
        server.enqueue(MockResponse().setBody("""{"data":[{"PrivacyPolicy":{"url":"https://example.test/privacy_v7.html"}}]}"""))
        assertEquals("https://example.test/privacy_v7.html", privacyPolicy.getPrivacyPolicy().getOrThrow().url)
        val request = server.takeRequest()
        assertEquals("/v1/c/es_es/privacy_policies.json", request.requestUrl!!.encodedPath)
        assertEquals("k-1", request.requestUrl!!.queryParameter("key"))
        // The header is HTTP Basic authentication built from the user and password providers.
        assertEquals("Basic dXNlcjpzZWNyZXQ=", request.getHeader("Authorization"))

        // CoroutineStart.UNDISPATCHED runs the collector up to its first suspension right away. It
        // is therefore already waiting on the exception flow before the failing request is made.
        val reported = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { networking.networkingExceptionCoroutines.first() }
        server.enqueue(MockResponse().setResponseCode(404))
        assertTrue(privacyPolicy.getPrivacyPolicy().isFailure)
        // The 404 makes the call return a failed Result and also emits a RichNetworkingException
        // to the waiting collector.
        assertTrue(reported.await() is RichNetworkingException)
    }
}
