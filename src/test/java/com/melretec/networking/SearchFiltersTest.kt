/*
 * Checks the coroutine services for shared categories, shared brands and retailers by shared brand
 * against a MockWebServer whose base URL is the bare root. The services share credentials, the api
 * key, the user agent and an errors::add reporter. The first test expects no reports, and the
 * second expects one per failing call. Each call returns a Result, and each request is read back
 * with takeRequest in serve order.
 */
package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networking.coroutines.service.searchfilters.bybrands.SearchFiltersServiceByBrands
import com.melretec.networking.coroutines.service.searchfilters.endpoints.SearchFiltersByBrandsEndPoints
import com.melretec.networking.coroutines.service.sharedbrand.SharedBrandService
import com.melretec.networking.coroutines.service.sharedbrand.endpoints.SharedBrandEndPoints
import com.melretec.networking.coroutines.service.sharedcategory.SharedCategoryService
import com.melretec.networking.coroutines.service.sharedcategory.endpoints.SharedCategoryEndPoints
import com.melretec.networking.coroutines.service.sharedcategory.models.QueryParamsFilters
import com.melretec.networking.coroutines.service.sharedcategory.models.SortingType
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.buildGson
import com.melretec.networkingcore.buildOkHttpClientCoroutinesNetworking
import com.melretec.networkingcore.buildRetrofitInstance
import com.melretec.networkingcore.exception.NetworkException
import com.melretec.networkingcore.exception.NetworkingException
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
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

/**
 * Browsing by shared category and shared brand (the search filters), with the coroutine services.
 */
@RunWith(RobolectricTestRunner::class)
class SearchFiltersTest {

    private val server = MockWebServer().apply { start() }
    private val retrofit = buildRetrofitInstance(
        buildOkHttpClientCoroutinesNetworking(null, HttpLoggingInterceptor.Level.NONE), buildGson()
    )
    /**
     * Receives each reported RichNetworkingException; a fresh list per test instance, so the
     * counts in one test are not affected by the other.
     */
    private val errors = mutableListOf<RichNetworkingException>()
    private val base = object : ApiBaseUrlProvider {
        // The base is the root, so paths start directly with the country segment, such as /es_es/,
        // with no /v1/c/ prefix.
        override fun getBaseUrl() = server.url("/").toString()
    }
    private val credentials = object : ApiUserAndPasswordProvider {
        override fun getUser() = "user"
        override fun getPassword() = "secret"
    }
    private val key = object : ApiKeyProvider {
        override fun getApiKey() = "k"
    }
    private val agent = object : UserAgentProvider {
        // The user agent is ua- plus the country name, e.g. ua-ESP for Country.ESP.
        override fun getUserAgent(country: Country) = "ua-${country.name}"
        override fun getUserAgentIfMuidIsValid(country: Country): String? = null
        override fun getUserAgentWithClientID(country: Country, clientId: String) = clientId
    }

    private fun serve(json: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(json))

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun productsOfASharedCategoryWithFiltersThenBrandsAndRetailers() = runBlocking {
        val categories = SharedCategoryService(
            retrofit.create(SharedCategoryEndPoints::class.java), credentials, Country.ESP, agent, base, key, errors::add
        )
        serve("""{"data":[{"FlyerGib":{"id":"g1","flyer_id":5,"title":"Olive oil"}}]}""")
        // Shared category 12 at 40.4, -3.7, page 2, with filters for premium, two retailers and a
        // sort by price.
        val gibs = categories.getProductsBySharedCategoryID(
            12, 40.4, -3.7, 2,
            QueryParamsFilters(isPremium = true, retailersList = listOf(3, 7), sortingType = SortingType("price", "asc"))
        ).getOrThrow()
        assertEquals("Olive oil", gibs.single().title)
        val request = server.takeRequest()
        val url = request.requestUrl!!
        assertEquals("/es_es/shared_categories/12/flyer_gibs.json", url.encodedPath)
        // Expected values pair with the names below: page 2, premium as 1, retailers 3 and 7
        // joined as 3,7, sorting split into sort=price and direction=asc, and price_min absent
        // (null) because it was not set.
        assertEquals(
            listOf("k", "2", "1", "3,7", "price", "asc", null),
            listOf("key", "page", "conditions[premium_search]", "conditions[retailer_ids]", "sort", "direction", "conditions[price_min]")
                .map { url.queryParameter(it) }
        )
        assertEquals("ua-ESP" to "Basic dXNlcjpzZWNyZXQ=", request.getHeader("User-Agent") to request.getHeader("Authorization"))

        val brands = SharedBrandService(retrofit.create(SharedBrandEndPoints::class.java), credentials, Country.ESP, agent, base, key, errors::add)
        serve("""{"data":[{"SharedBrand":{"id":4,"name":"Acme","slug":"acme"}}]}""")
        // The typed text ac is sent as conditions[name]; the position and the 5 are not asserted.
        assertEquals("acme", brands.getSharedBrandByAutocomplete("ac", 40.4, -3.7, 5).getOrThrow().single().slug)
        assertEquals("ac", server.takeRequest().requestUrl!!.queryParameter("conditions[name]"))

        // This constructor takes Country before the credentials, unlike the other two services.
        val byBrands = SearchFiltersServiceByBrands(
            retrofit.create(SearchFiltersByBrandsEndPoints::class.java), Country.ESP, credentials, agent, base, key, errors::add
        )
        serve("""{"data":[{"Retailer":{"id":7,"name":"Shop"}}]}""")
        // The retailer list is nullable inside the Result, hence the !! before single.
        assertEquals("Shop", byBrands.getRetailersBySharedBrand(4, 40.4, -3.7).getOrThrow()!!.single().name)
        assertEquals("/es_es/shared_brands/4/retailers.json", server.takeRequest().requestUrl!!.encodedPath)
        // None of these successful calls reported an error.
        assertTrue(errors.isEmpty())
    }

    @Test
    fun emptyListsAndHttpErrorsFailAndAreReported() = runBlocking {
        val brands = SharedBrandService(retrofit.create(SharedBrandEndPoints::class.java), credentials, Country.ESP, agent, base, key, errors::add)
        serve("""{"data":[]}""")
        // An empty data list for the ids 1,2 fails with EmptyResponseException rather than giving
        // an empty list.
        assertTrue(brands.getSharedBrandByIds("1,2").exceptionOrNull() is NetworkingException.EmptyResponseException)
        serve("{}", code = 503)
        assertEquals(503, (brands.getSharedBrandByIds("1,2").exceptionOrNull() as NetworkException.HttpStatusException).statusCode)
        // Both the empty answer and the 503 were reported, in that order.
        assertEquals(2, errors.size)
        // The second report's URL carries the key as key=_SECRET_, as in the Rx service reports.
        assertTrue(errors[1].url!!.contains("key=_SECRET_"))
    }
}
