/*
 * Builds the coroutine services for flyer gibs, addons, retailers and places directly from one
 * Retrofit instance against a MockWebServer. They share a CoreConfig, BaseUrlProvider,
 * EnvironmentInfo and fixed credentials. Each service reports failures through errors::add, so the
 * errors list grows by one per reported failure, and tests check its size at the end. Every call
 * returns a Result, read with getOrThrow on success or with exceptionOrNull and isFailure on
 * failure. Each request is read back by takeRequest in the order its response was enqueued.
 */
package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networking.service.addon.AddonService
import com.melretec.networking.service.addon.endpoints.AddonEndpoint
import com.melretec.networking.service.flyergib.FlyerGibService
import com.melretec.networking.service.places.PlacesService
import com.melretec.networking.service.retailer.RetailerRepository
import com.melretec.networking.service.retailer.endpoints.RetailerEndpoints
import com.melretec.networking.service.places.endpoints.PlacesEndpoints
import com.melretec.networking.service.places.request.AutocompleteRequest
import com.melretec.networking.service.places.request.GeocodeRequest
import com.melretec.networking.service.places.response.Status
import java.util.Locale
import com.melretec.networking.service.flyergib.endpoints.FlyerGibApi
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.buildGson
import com.melretec.networkingcore.buildOkHttpClientCoroutinesNetworking
import com.melretec.networkingcore.buildRetrofitInstance
import com.melretec.networkingcore.exception.NetworkException
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import kotlinx.coroutines.runBlocking
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Flyer gibs (product tiles), addons, retailers and places (geocoding, autocomplete), with the newest services. */
@RunWith(RobolectricTestRunner::class)
class NewestServicesTest {

    private val server = MockWebServer().apply { start() }
    /**
     * Collects every RichNetworkingException the services pass to their reporter; each test
     * instance starts with an empty list.
     */
    private val errors = mutableListOf<RichNetworkingException>()
    /**
     * One OkHttp client, with logging off, and one Retrofit instance, shared by every service
     * built in these tests.
     */
    private val retrofit =
        buildRetrofitInstance(buildOkHttpClientCoroutinesNetworking(null, HttpLoggingInterceptor.Level.NONE), buildGson())
    private val credentials = object : ApiEndpoint {
        override val username = "user"
        override val password = "secret"
    }
    private val config = object : CoreConfig {
        override fun baseUrl(country: Country) = server.url("/").toString()
        override fun findUserAgent(country: Country): String? = null
        // An empty user agent; no test in this class asserts the User-Agent header.
        override fun buildUserAgent(country: Country) = ""
            override fun buildUserAgentWithSuffix(country: Country, suffix: String) = suffix
    }
    private val base = object : BaseUrlProvider {
        override fun getBaseUrl() = server.url("/").toString()
        // Expected paths start with this clientId after the root, followed by a country segment
        // such as it_it.
        override val clientId = "v1/c/"
    }
    private val environment = object : EnvironmentInfo {
        override val environment = "production"
    }
    /**
     * Built for Country.ITA, so every gib path carries it_it.
     */
    private val service = FlyerGibService(
        retrofit.create(FlyerGibApi::class.java), credentials, Country.ITA, config, base, environment, errors::add
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun gibsOfAFlyerCountAndGroupThenAnError() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"data":[{"FlyerGib":{"id":"g1","flyer_id":5,"title":"Pasta"}},{"FlyerGib":{"id":"g2","flyer_id":5}}]}"""))
        // Ids come back in response order; radius 10 is sent as radius=10 and crop = true as
        // insight=crop.
        assertEquals(listOf("g1", "g2"), service.getFlyerGibsForFlyer(5, 10, crop = true).getOrThrow().map { it.id })
        val request = server.takeRequest()
        val url = request.requestUrl!!
        assertEquals("/v1/c/it_it/flyers/5/flyer_gibs.json", url.encodedPath)
        assertEquals("crop" to "10", url.queryParameter("insight") to url.queryParameter("radius"))
        assertEquals("Basic dXNlcjpzZWNyZXQ=" to "production", request.getHeader("Authorization") to request.getHeader("X-Environment"))

        server.enqueue(MockResponse().setBody("""{"metadata":{"total":14},"data":[]}"""))
        // The count comes from metadata.total (14), and with crop = false no insight parameter is
        // sent at all.
        assertEquals(14, service.getFlyerGibCount(5, crop = false).getOrThrow())
        assertEquals(null, server.takeRequest().requestUrl!!.queryParameter("insight"))

        server.enqueue(MockResponse().setBody("""{"data":[{"FlyerGibGroup":{"id":3,"title":"Coffee"}}]}"""))
        // getFlyerGibGroup yields a nullable group, hence the !! after getOrThrow.
        assertEquals("Coffee", service.getFlyerGibGroup(3).getOrThrow()!!.title)
        assertEquals("/v1/c/it_it/flyer_gib_groups/3.json", server.takeRequest().requestUrl!!.encodedPath)

        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 with no body fails the call with an HttpStatusException carrying the code; it is
        // the first reported error of this test, so errors holds one entry.
        assertEquals(500, (service.getFlyerGibsByQuery("milk").exceptionOrNull() as NetworkException.HttpStatusException).statusCode)
        assertEquals(1, errors.size)
    }

    @Test
    fun addonsOfAUserAndOfACategory() = runBlocking {
        // Built for Portugal, whose country segment in the path is pt_pt.
        val addons = AddonService(retrofit.create(AddonEndpoint::class.java), credentials, Country.PRT, config, base, environment, errors::add)
        server.enqueue(MockResponse().setBody("""{"data":[{"Addon":{"id":"a1","type":"carousel","position":2}}]}"""))
        assertEquals("carousel", addons.getUserAddons("m-1").getOrThrow().single().type)
        val user = server.takeRequest().requestUrl!!
        assertEquals("/v1/c/pt_pt/mobile_users/m-1/addons.json", user.encodedPath)
        // User addons are requested for the home view, with no resource_id parameter.
        assertEquals("home" to null, user.queryParameter("conditions[view]") to user.queryParameter("conditions[resource_id]"))

        server.enqueue(MockResponse().setBody("""{"data":[{"Addon":{"id":"a2"}}]}"""))
        assertEquals("a2", addons.getCategoryAddons(9).getOrThrow().single().id)
        val category = server.takeRequest().requestUrl!!
        // The category id 9 is not in the path; it travels as conditions[resource_id], together
        // with view=category.
        assertEquals("/v1/c/pt_pt/addon_clients/2/addons.json", category.encodedPath)
        assertEquals("category" to "9", category.queryParameter("conditions[view]") to category.queryParameter("conditions[resource_id]"))
    }

    @Test
    fun geocodeAndAutocompleteAddresses() = runBlocking {
        val places = PlacesService(retrofit.create(PlacesEndpoints::class.java), credentials, Country.GBR, config, base, environment, errors::add)
        server.enqueue(MockResponse().setBody(
            """{"status":"OK","results":[{"formatted_address":"1 High St, London","geometry":{"location":{"lat":51.5,"lng":-0.12}}}]}"""
        ))
        // Reverse geocoding from a point; Locale.UK is sent as language=en, and the last argument
        // is an empty string.
        val geocoded = places.geocode(GeocodeRequest.LatLngRequest(51.5, -0.12), Locale.UK, "").getOrThrow()
        assertEquals("1 High St, London" to 51.5, geocoded.results.single().formattedAddress to geocoded.results.single().geometry!!.location!!.lat)
        val reverse = server.takeRequest().requestUrl!!
        // Places paths start at the server root, with no clientId or country segment, unlike the
        // other resources.
        assertEquals("/geocode/json", reverse.encodedPath)
        // Coordinates are formatted with six decimals: 51.5 becomes 51.500000 and -0.12 becomes
        // -0.120000.
        assertEquals("51.500000,-0.120000" to "en", reverse.queryParameter("latlng") to reverse.queryParameter("language"))

        server.enqueue(MockResponse().setBody("""{"status":"ZERO_RESULTS","predictions":[]}"""))
        val none = places.autocomplete(AutocompleteRequest(Locale.UK, regionsOnly = true, country = "gb"), "Lond").getOrThrow()
        // The server's ZERO_RESULTS maps to Status.ZERO_RESULT, and the call still succeeds with
        // an empty prediction list.
        assertEquals(Status.ZERO_RESULT, none.status)
        val autocomplete = server.takeRequest().requestUrl!!
        assertEquals("/place/autocomplete/json", autocomplete.encodedPath)
        // regionsOnly = true sends types=(regions), and country gb sends components=country:gb.
        assertEquals("(regions)" to "country:gb", autocomplete.queryParameter("types") to autocomplete.queryParameter("components"))
    }

    @Test
    fun retailersPageOneRetailerAndCount() = runBlocking {
        // Built for Mexico, whose country segment is es_mx.
        val retailers = RetailerRepository(retrofit.create(RetailerEndpoints::class.java), credentials, Country.MEX, config, base, environment, errors::add)
        server.enqueue(MockResponse().setBody("""{"data":[{"Retailer":{"id":7,"name":"Tienda"}}]}"""))
        assertEquals("Tienda", retailers.getRetailers(3).getOrThrow().single().name)
        val page = server.takeRequest().requestUrl!!
        // The requested page 3 is sent as the page query parameter.
        assertEquals("/v1/c/es_mx/retailers.json" to "3", page.encodedPath to page.queryParameter("page"))

        server.enqueue(MockResponse().setBody("""{"metadata":{"count":40},"data":[]}"""))
        // Here the count is read from metadata.count, a different key from the gib count's
        // metadata.total.
        assertEquals(40, retailers.getRetailerCount().getOrThrow())
        assertEquals("/v1/c/es_mx/retailers/count.json", server.takeRequest().requestUrl!!.encodedPath)

        // No retailer in the answer: the call fails instead of giving a null.
        server.enqueue(MockResponse().setBody("""{"data":[]}"""))
        assertEquals(true, retailers.getRetailer(8).isFailure)
        // Only the empty retailer answer is reported, since each test starts with a fresh list.
        assertEquals(1, errors.size)
    }
}
