/*
 * Builds the Rx Networking entry with separate API and publication base URLs on one MockWebServer
 * and checks two flows. In the first, a publication detail's baseURL and bundlePath are joined to
 * fetch its bundle. In the second, a flyer DAO taken before a country switch then requests fr_fr
 * paths and publishes a NetworkException for a 500. Responses are consumed in enqueue order, each
 * matched by one takeRequest.
 */
package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.Environment
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.NetworkException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.publication.PublicationKeyProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Rx entry (Networking and its DAO factory) against a server on loopback: publications and a country switch. */
@RunWith(RobolectricTestRunner::class)
class NetworkingTest {

    private val server = MockWebServer().apply { start() }

    /**
     * Wraps one path of the mock server as an ApiBaseUrlProvider, so the API and publication
     * providers share a server but differ in prefix.
     */
    private fun base(path: String) = object : ApiBaseUrlProvider {
        override fun getBaseUrl() = server.url(path).toString()
    }

    private val networking = Networking(
        object : UserAgentProvider {
            override fun getUserAgent(country: Country) = "app/1.0 ${country.name}"
            override fun getUserAgentIfMuidIsValid(country: Country): String? = null
            // Returns the client id unchanged; no test here asserts a header built this way, only
            // values from getUserAgent.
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
        apiBaseUrlProvider = base("/v1/c/"),
        publicationBaseUrlProvider = base("/publication/")
    )

    private fun serve(json: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(json))

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun loadsAPublicationDetailThenItsBundle() {
        // The detail's baseURL points back at the server's /pub/ path, so the follow-up bundle
        // request also lands on this server.
        serve("""{"publicationDescriptor":{"bundlePath":"b/bundle.json"},"baseURL":"${server.url("/pub/")}","isActivated":true}""")
        val detail = networking.publicationDao.getPublicationDetail("abc").blockingGet()
        val request = server.takeRequest()
        // The exact path shows the publication key p-1 as the only query parameter on the detail
        // request, under /publication/ rather than /v1/c/.
        assertEquals("/publication/abc?key=p-1", request.path)
        assertEquals("app/1.0 ITA", request.getHeader("User-Agent"))
        assertTrue(detail.isActivated)

        serve("""{"title":"Week","pageCount":2,"scale":0.5,"strings":{"1":"p1.json"},"pages":{"1":{"pageNumber":1}}}""")
        // Joins baseURL and bundlePath into <server>/pub/b/bundle.json; the next assertion shows
        // the key is appended to this absolute URL as well.
        val publication = networking.publicationDao
            .getPublication(detail.baseURL + detail.publicationDescriptor!!.bundlePath).blockingGet()
        assertEquals("/pub/b/bundle.json?key=p-1", server.takeRequest().path)
        // Title, pageCount and the page stored under the string key "1" are checked together;
        // pages is parsed as a map, not a list.
        assertEquals(listOf("Week", 2, 1), listOf(publication.title, publication.pageCount, publication.pages["1"]!!.pageNumber))
    }

    @Test
    fun aCountrySwitchRebindsTheDaosHeldAndErrorsArePublished() {
        // Taken before updateCountry, so this already held DAO must pick up FRA for its next call.
        val flyers = networking.flyerDao
        // Subscribed before any call, so every error published from here on is recorded.
        val errors = networking.getNetworkingExceptionObservable().test()
        networking.updateCountry(Country.FRA)
        serve("""{"data":[{"Flyer":{"id":9,"retailer_id":1}}]}""")
        assertEquals(9, flyers.getFlyer(9).blockingGet().id)
        val request = server.takeRequest()
        assertEquals("/v1/c/fr_fr/flyers/9.json", request.requestUrl!!.encodedPath)
        // The User-Agent is now built from the new country name, FRA instead of ITA.
        assertEquals("app/1.0 FRA", request.getHeader("User-Agent"))
        assertEquals(Country.FRA, networking.currentCountry)

        serve("{}", 500)
        // await blocks until the Single terminates, so the error is present when assertError runs.
        flyers.getFlyer(9).test().await().assertError { it is NetworkException }
        // Only the 500 is published; the successful call before it adds nothing.
        assertEquals(1, errors.values().size)
    }
}
