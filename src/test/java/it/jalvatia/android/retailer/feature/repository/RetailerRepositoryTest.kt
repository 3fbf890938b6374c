/*
 * Wires a NetworkingServiceRegistry to a local MockWebServer and exposes it through a
 * NetworkClient placed in NetworkingHolder. It then exercises the RetailerRepository singleton.
 * First it checks the in-memory store around clear. Then it checks the asset request: the path it
 * hits and its two outcomes, a url or an AssetUrlMissing failure.
 */
package it.jalvatia.android.retailer.feature.repository

import com.melretec.core.Country
import com.melretec.networking.NetworkClient
import com.melretec.networking.NetworkingServiceRegistry
import com.melretec.networking.ServiceProvider
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.Environment
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.publication.PublicationKeyProvider
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.retailer.contract.model.Retailer
import kotlinx.coroutines.GlobalScope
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

/** The retailer cache: retailers kept by id until a country change clears them, and a retailer's asset url from the API. */
@RunWith(RobolectricTestRunner::class)
class RetailerRepositoryTest {

    /**
     * Started at construction so its url exists when the registry objects below are built. JUnit
     * makes a new class instance per test, so each test gets its own server, shut down in
     * tearDown.
     */
    private val server = MockWebServer().apply { start() }

    private val registry = NetworkingServiceRegistry(
        object : CoreConfig {
            // Both this base url and the resource base url point at the mock server, so every
            // service call lands there.
            override fun baseUrl(country: Country) = server.url("/").toString()
            override fun findUserAgent(country: Country): String? = null
            override fun buildUserAgent(country: Country) = ""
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
        Country.ITA, Environment.STAGING, RuntimeEnvironment.getApplication(),
        resourceDataStore = object : BaseUrlProvider {
            override fun getBaseUrl() = server.url("/").toString()
            // This clientId appears as the v1/c/ segment of the asset path asserted below, and
            // Country.ITA is expected as its it_it segment.
            override val clientId = "v1/c/"
        },
        scope = GlobalScope,
    )

    /** Only the services are used here; the mobile user part of the client is not reached. */
    private val client = object : NetworkClient, ServiceProvider by registry {
        override fun getMuid() = null
        override fun getCurrentMuid(country: Country) = null
        override suspend fun fetchMuid() = null
        override fun buildUserAgent(country: Country?) = ""
        override suspend fun requestMobileUser(country: Country, request: com.melretec.networking.service.mobileuser.request.MobileUserRequest) = error("unused")
        override suspend fun createMobileUser(request: com.melretec.networking.service.mobileuser.request.MobileUserCreateRequest) = error("unused")
        override suspend fun updateMobileUser(country: Country, request: com.melretec.networking.service.mobileuser.request.MobileUserUpdateRequest) = error("unused")
        override suspend fun fetchMobileUserDetails(country: Country) = error("unused")
        override suspend fun fetchMobileUserByCountry(country: Country) = error("unused")
        override suspend fun updateSavedSearches(country: Country, request: com.melretec.networking.service.mobileuser.request.SavedSearchesRequest) = error("unused")
        override fun observeErrors() = registry.observeErrors()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun keepsRetailersUntilClearedAndFetchesAssetUrls() = runBlocking {
        // Set first, so the holder already has the mock-backed client when the repository is
        // obtained and used.
        NetworkingHolder.client = client
        val repository = RetailerRepository.getInstance()
        repository.setRetailers(hashMapOf(7 to Retailer(id = 7, name = "Acme")))
        assertEquals("Acme", repository.getRetailer(7)?.name)
        repository.clear()
        // After clear, both lookups are empty: no retailer for id 7 and no retailers at all,
        // checked as one pair.
        assertEquals(null to 0, repository.getRetailer(7) to repository.getAllRetailers().size)

        // The body is a data array of Asset objects; the entry named logo carries the url expected
        // back.
        server.enqueue(MockResponse().setBody("""{"data":[{"Asset":{"name":"logo","url":"https://img/l.png"}}]}"""))
        assertEquals("https://img/l.png", repository.fetchAssetUrl(7, "logo").getOrThrow().url)
        // takeRequest returns the request the server received, so the asset call's path can be
        // matched exactly.
        assertEquals("/v1/c/it_it/retailers/7/assets.json", server.takeRequest().requestUrl!!.encodedPath)

        server.enqueue(MockResponse().setBody("""{"data":[{"Asset":{"name":"logo"}}]}"""))
        // The same asset without a url field gives a failed Result holding AssetUrlMissing; the
        // call itself returns normally.
        assertTrue(repository.fetchAssetUrl(7, "logo").exceptionOrNull() is AssetException.AssetUrlMissing)
    }
}
