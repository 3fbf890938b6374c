/*
 * Builds each Rx service by hand from one shared Retrofit instance and checks, per REST resource,
 * the request path and query and the model fields the JSON maps onto. All services share one
 * NetworkErrorDispatcherImpl. A NetworkingExceptionObservable subscribed to it at construction
 * records every dispatched error for the final test. assertCall checks what API requests here must
 * carry: the api key, Basic auth and the Italian user agent. Responses are served in FIFO order,
 * and each takeRequest reads back the request answered by the preceding serve.
 */
package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networking.service.assets.AssetsRxService
import com.melretec.networking.service.assets.endpoints.AssetsEndPoints
import com.melretec.networking.service.category.CategoryRxService
import com.melretec.networking.service.category.endpoints.CategoryEndPoints
import com.melretec.networking.service.flyer.FlyerRxService
import com.melretec.networking.service.flyer.endpoints.FlyerEndPoints
import com.melretec.networking.service.flyerinsert.FlyerInsertRxService
import com.melretec.networking.service.flyerinsert.endpoints.FlyerInsertEndPoints
import com.melretec.networking.service.productattributes.ProductAttributesRxService
import com.melretec.networking.service.productattributes.endpoints.ProductAttributesEndPoints
import com.melretec.networking.service.productbrands.ProductBrandsRxService
import com.melretec.networking.service.productbrands.endpoints.ProductBrandsEndPoints
import com.melretec.networking.service.productcategories.ProductCategoriesRxService
import com.melretec.networking.service.productcategories.endpoints.ProductCategoriesEndPoints
import com.melretec.networking.service.productproducts.ProductProductsRxService
import com.melretec.networking.service.productproducts.endpoints.ProductProductsEndPoints
import com.melretec.networking.service.retailer.RetailerService
import com.melretec.networking.service.retailer.endpoints.RetailerEndPoints
import com.melretec.networking.service.splunk.MuidNullException
import com.melretec.networking.service.splunk.SplunkRxService
import com.melretec.networking.service.splunk.endpoints.SplunkEndPoints
import com.melretec.networking.service.splunk.requests.SplunkKey
import com.melretec.networking.service.splunk.requests.SplunkRequest
import com.melretec.networking.service.store.StoreRxService
import com.melretec.networking.service.store.endpoints.StoreEndPoints
import com.melretec.networking.service.storehour.StoreHourRxService
import com.melretec.networking.service.storehour.endpoints.StoreHourEndPoints
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorDispatcherImpl
import com.melretec.networkingcore.SplunkBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.buildGson
import com.melretec.networkingcore.buildOkHttpClient
import com.melretec.networkingcore.buildRetrofitInstance
import com.melretec.networkingcore.exception.NetworkException
import com.melretec.networkingcore.exception.NetworkingException
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.rx.NetworkingExceptionObservable
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Rx services of each REST resource, built as DaoFactoryImpl builds them, against a server on
 * loopback: the request the endpoint declares and the models the response maps to.
 */
@RunWith(RobolectricTestRunner::class)
class RxServicesTest {

    private val server = MockWebServer().apply { start() }
    /**
     * One dispatcher is handed to every service, so reports from any of them reach the same
     * observable.
     */
    private val errors = NetworkErrorDispatcherImpl()
    /**
     * Subscribed during field initialisation, before any test call, so reported.values() holds
     * every error dispatched in this test instance.
     */
    private val reported = NetworkingExceptionObservable(errors).test()
    /**
     * Built with buildOkHttpClient, whereas the coroutine-service tests use
     * buildOkHttpClientCoroutinesNetworking.
     */
    private val retrofit = buildRetrofitInstance(buildOkHttpClient(null, HttpLoggingInterceptor.Level.NONE), buildGson())

    private val baseUrl = object : ApiBaseUrlProvider {
        // Every API path below begins with /v1/c/ from this base, followed by the country segment
        // it_it.
        override fun getBaseUrl() = server.url("/v1/c/").toString()
    }
    private val credentials = object : ApiUserAndPasswordProvider {
        override fun getUser() = "user"
        override fun getPassword() = "secret"
    }
    private val apiKey = object : ApiKeyProvider {
        override fun getApiKey() = "k-1"
    }
    private val userAgent = object : UserAgentProvider {
        override fun getUserAgent(country: Country) = "app/1.0 ${country.name}"
        // Returns null, so a call that needs the muid user agent has nothing to send; the log
        // beacon test expects it to fail for that reason.
        override fun getUserAgentIfMuidIsValid(country: Country): String? = null
        // Prefixes the client id with app/1.0, so a header of app/1.0 cid-1 shows that the
        // client-id variant was used.
        override fun getUserAgentWithClientID(country: Country, clientId: String) = "app/1.0 $clientId"
    }

    /**
     * Creates the Retrofit interface for T; reified lets the class be taken from the type
     * argument, as in api<FlyerEndPoints>().
     */
    private inline fun <reified T> api(): T = retrofit.create(T::class.java)

    private fun serve(json: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(json))

    /**
     * Checks one recorded request: the exact encoded path, each given query pair, then the key,
     * the Basic Authorization value and the ITA user agent. Query parameters that are not listed
     * are not checked, so extra ones pass.
     */
    private fun RecordedRequest.assertCall(path: String, vararg query: Pair<String, String>) {
        assertEquals(path, requestUrl!!.encodedPath)
        // The parameter name is passed as the assertion message, so a failure tells which
        // parameter differed.
        query.forEach { (name, value) -> assertEquals(name, value, requestUrl!!.queryParameter(name)) }
        assertEquals("k-1", requestUrl!!.queryParameter("key"))
        assertEquals("Basic dXNlcjpzZWNyZXQ=", getHeader("Authorization"))
        assertEquals("app/1.0 ITA", getHeader("User-Agent"))
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun flyersOfRetailerAndSingleFlyer() {
        val flyers = FlyerRxService(api<FlyerEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
        serve("""{"data":[{"Flyer":{"id":5,"retailer_id":7,"title":"Week","start_date":"2024-03-01"}},{"Flyer":{"id":6,"retailer_id":7}}]}""")
        // Retailer 7 at 45.5, 9.25 with limit 10; the coordinates are sent as
        // ll=45.500000,9.250000, with six decimals.
        val list = flyers.getFlyersForRetailer(7, 45.5, 9.25, 10).blockingGet()
        assertEquals(listOf(5, 6), list.map { it.id })
        // Only the first flyer has a title; the second maps from its ids alone.
        assertEquals("Week", list[0].title)
        server.takeRequest().assertCall("/v1/c/it_it/retailers/7/flyers.json", "limit" to "10", "ll" to "45.500000,9.250000")

        serve("""{"data":[{"Flyer":{"id":9,"retailer_id":1}}]}""")
        assertEquals(9, flyers.getFlyer(9).blockingGet().id)
        server.takeRequest().assertCall("/v1/c/it_it/flyers/9.json")
    }

    @Test
    fun storesAndStoreHours() {
        val stores = StoreRxService(api<StoreEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
        serve("""{"data":[{"Store":{"id":3,"retailer_id":7,"name":"Centro","latitude":45.1,"longitude":9.2}}]}""")
        val store = stores.getStore(3).blockingGet()
        assertEquals("Centro" to 45.1, store.name to store.latitude)
        server.takeRequest().assertCall("/v1/c/it_it/stores/3.json")

        serve("""{"metadata":{"count":12},"data":[]}""")
        // The count is read from metadata.count while data is empty; the coordinates are passed,
        // but only the path is asserted.
        assertEquals(12, stores.getStoresCount(45.1, 9.2).blockingGet())
        server.takeRequest().assertCall("/v1/c/it_it/stores/count.json")

        val hours = StoreHourRxService(api<StoreHourEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
        // open arrives as a string and close as a number; only storeId, dow and close are checked.
        serve("""{"data":[{"StoreHour":{"store_id":1,"dow":2,"open":"09:00","close":1900}}]}""")
        val hour = hours.getStoreHour(listOf(1, 2)).blockingGet().single()
        assertEquals(listOf(1, 2, 1900), listOf(hour.storeId, hour.dow, hour.close))
        // The two store ids are joined with commas into one path segment: 1,2.
        server.takeRequest().assertCall("/v1/c/it_it/stores/1,2/store_hours.json")
    }

    @Test
    fun categoriesAssetsAndFlyerInserts() {
        val categories = CategoryRxService(api<CategoryEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
        serve("""{"data":[{"Category":{"id":4,"name":"Food","slug":"food"}}]}""")
        assertEquals("food", categories.getCategories().blockingGet().single().slug)
        // Only the path is checked for categories, so the key, auth and user agent of this request
        // go unasserted.
        assertEquals("/v1/c/it_it/categories.json", server.takeRequest().requestUrl!!.encodedPath)

        val assets = AssetsRxService(api<AssetsEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
        serve("""{"data":[{"Asset":{"name":"cover","url":"https://img/c.jpg"}}]}""")
        // The asset name cover is an argument of the call, but the request check covers only the
        // path and the common parts.
        assertEquals("https://img/c.jpg", assets.getFlyerAssets(42, "cover").blockingGet().url)
        server.takeRequest().assertCall("/v1/c/it_it/flyers/42/assets.json")

        val inserts = FlyerInsertRxService(api<FlyerInsertEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
        serve("""{"data":[{"FlyerInsert":{"id":"a1","flyer_id":42,"page":3}}]}""")
        // Insert ids are strings such as a1, while flyer_id and page are numbers.
        assertEquals(3, inserts.getFlyerInsertsForFlyerId(42, 45.0, 9.0).blockingGet().single().page)
        server.takeRequest().assertCall("/v1/c/it_it/flyers/42/flyer_inserts.json")
    }

    @Test
    fun productBrandCategoryProductAndAttributes() {
        // The response is enqueued before the service is built; it only has to be queued before
        // the call.
        serve("""{"data":[{"ProductBrand":{"id":1,"name":"Acme"}}]}""")
        val brand = ProductBrandsRxService(api<ProductBrandsEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
            .getProductBrand("1").blockingGet()
        assertEquals("Acme", brand.name)
        server.takeRequest().assertCall("/v1/c/it_it/product_brands/1.json")

        serve("""{"data":[{"ProductCategory":{"id":2,"name":"Pasta"}}]}""")
        val category = ProductCategoriesRxService(api<ProductCategoriesEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
            .getProductCategory("2").blockingGet()
        assertEquals("Pasta", category.name)
        server.takeRequest().assertCall("/v1/c/it_it/product_categories/2.json")

        serve("""{"data":[{"ProductProduct":{"id":3,"title":"Penne","brand_id":1}}]}""")
        val product = ProductProductsRxService(api<ProductProductsEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
            .getProductProduct("g7").blockingGet()
        assertEquals("Penne" to 1, product.title to product.brandId)
        server.takeRequest().assertCall("/v1/c/it_it/flyer_gibs/g7/product_products.json")

        serve("""{"data":[{"ProductAttribute":{"name":"weight","value":"500 g"}}]}""")
        val attribute = ProductAttributesRxService(api<ProductAttributesEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
            .getProductAttributes(3L, 1).blockingGet().single()
        assertEquals("500 g", attribute.value)
        server.takeRequest().assertCall("/v1/c/it_it/product_products/3/product_attributes.json")
    }

    @Test
    fun retailersPagedByIdAndCount() {
        val retailers = RetailerService(api<RetailerEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
        // has_stores arrives as the string "1" and still has to map.
        serve("""{"data":[{"Retailer":{"id":7,"name":"Shop","category_id":4,"has_stores":"1"}}]}""")
        assertEquals("Shop", retailers.getRetailers(2).blockingGet().single().name)
        // Asking for page 2 also sends a limit of 500 that the caller did not pass.
        server.takeRequest().assertCall("/v1/c/it_it/retailers.json", "page" to "2", "limit" to "500")

        serve("""{"data":[{"Retailer":{"id":7,"slug":"shop"}}]}""")
        assertEquals("shop", retailers.getRetailerById(7).blockingGet().slug)
        server.takeRequest().assertCall("/v1/c/it_it/retailers/7.json")

        serve("""{"metadata":{"count":31},"data":[]}""")
        assertEquals(31, retailers.getRetailersCount(4, 45.0, 9.0).blockingGet())
        // Category 4's count at 45.0, 9.0; here the coordinates have two decimals (45.00) instead
        // of the six used for flyers, and conditions[has_stores]=true is added.
        server.takeRequest().assertCall("/v1/c/it_it/categories/4/retailers/count.json", "ll" to "45.00,9.00", "conditions[has_stores]" to "true")
    }

    @Test
    fun logBeaconsCarryTheirParametersAndNeedAUser() {
        // Splunk calls use these full URLs instead of the API base, so their paths are /flyer_view
        // and /privacy_policy, with no country segment.
        val urls = object : SplunkBaseUrlProvider {
            override val loggingBaseUrlBaseUrl = server.url("/flyer_view").toString()
            override val privacyPolicyBaseUrl = server.url("/privacy_policy").toString()
        }
        // The Splunk service takes no api key provider, so assertCall is not used for its
        // requests.
        val logs = SplunkRxService(api<SplunkEndPoints>(), credentials, Country.ITA, userAgent, urls, errors)
        // An entry with a null value is still sent, as the literal text null.
        val request = SplunkRequest().apply { addEntry(SplunkKey("flyer_id"), "5"); addEntry(SplunkKey("page"), null) }
        // An empty body is enough for these Completable calls.
        serve("")
        logs.sendFlyerView(request, "cid-1").blockingAwait()
        server.takeRequest().let {
            assertEquals("/flyer_view", it.requestUrl!!.encodedPath)
            assertEquals("5" to "null", it.requestUrl!!.queryParameter("flyer_id") to it.requestUrl!!.queryParameter("page"))
            assertEquals("app/1.0 cid-1", it.getHeader("User-Agent"))
        }
        serve("")
        logs.sendPrivacyPolicy(request).blockingAwait()
        // With no client id argument, the privacy call sends the plain country user agent.
        assertEquals("app/1.0 ITA", server.takeRequest().getHeader("User-Agent"))
        // Without a client id the muid user agent is needed; there is none, so nothing is sent.
        assertTrue(logs.sendFlyerView(request, "").test().await().errors().single() is MuidNullException)
        // Only two requests reached the server; the flyer view with an empty client id sent none.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun httpErrorsAndEmptyBodiesAreReportedAndRaised() {
        val flyers = FlyerRxService(api<FlyerEndPoints>(), credentials, Country.ITA, userAgent, baseUrl, apiKey, errors)
        serve("{}", code = 500)
        // A 500 fails the Single with an HttpStatusException carrying the code; test().await()
        // waits for the terminal event before errors() is read.
        val serverError = flyers.getFlyer(1).test().await().errors().single()
        assertEquals(500, (serverError as NetworkException.HttpStatusException).statusCode)
        serve("{}", code = 404)
        assertEquals(404, (flyers.getFlyer(1).test().await().errors().single() as NetworkException.HttpStatusException).statusCode)
        serve("""{"data":[]}""")
        // A 200 whose data list is empty fails with EmptyResponseException and is reported as
        // well.
        assertTrue(flyers.getFlyersForCategory(4, 45.0, 9.0, 5).test().await().errors().single() is NetworkingException.EmptyResponseException)

        val reports: List<RichNetworkingException> = reported.values()
        // Three reports in call order: the 500, the 404 and the empty response.
        assertEquals(3, reports.size)
        // The key is redacted from the URL the error carries.
        assertTrue(reports[0].url!!.contains("key=_SECRET_"))
        // The third report, from the empty flyer list, names FLYER in its text.
        assertTrue(reports[2].report!!.contains("FLYER"))
    }
}
