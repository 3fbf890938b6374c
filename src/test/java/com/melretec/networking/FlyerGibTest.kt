package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networking.service.addon.AddonService
import com.melretec.networking.service.addon.endpoints.AddonEndpoint
import com.melretec.networking.service.flyergib.FlyerGibService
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

/** Flyer gibs (product tiles) of a flyer and of a group, and the addons, with the newest services. */
@RunWith(RobolectricTestRunner::class)
class FlyerGibTest {

    private val server = MockWebServer().apply { start() }
    private val errors = mutableListOf<RichNetworkingException>()
    private val retrofit =
        buildRetrofitInstance(buildOkHttpClientCoroutinesNetworking(null, HttpLoggingInterceptor.Level.NONE), buildGson())
    private val credentials = object : ApiEndpoint {
        override val username = "user"
        override val password = "secret"
    }
    private val config = object : CoreConfig {
        override fun baseUrl(country: Country) = server.url("/").toString()
        override fun findUserAgent(country: Country): String? = null
        override fun buildUserAgent(country: Country) = ""
            override fun buildUserAgentWithSuffix(country: Country, suffix: String) = suffix
    }
    private val base = object : BaseUrlProvider {
        override fun getBaseUrl() = server.url("/").toString()
        override val clientId = "v1/c/"
    }
    private val environment = object : EnvironmentInfo {
        override val environment = "production"
    }
    private val service = FlyerGibService(
        retrofit.create(FlyerGibApi::class.java), credentials, Country.ITA, config, base, environment, errors::add
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun gibsOfAFlyerCountAndGroupThenAnError() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"data":[{"FlyerGib":{"id":"g1","flyer_id":5,"title":"Pasta"}},{"FlyerGib":{"id":"g2","flyer_id":5}}]}"""))
        assertEquals(listOf("g1", "g2"), service.getFlyerGibsForFlyer(5, 10, crop = true).getOrThrow().map { it.id })
        val request = server.takeRequest()
        val url = request.requestUrl!!
        assertEquals("/v1/c/it_it/flyers/5/flyer_gibs.json", url.encodedPath)
        assertEquals("crop" to "10", url.queryParameter("insight") to url.queryParameter("radius"))
        assertEquals("Basic dXNlcjpzZWNyZXQ=" to "production", request.getHeader("Authorization") to request.getHeader("X-Environment"))

        server.enqueue(MockResponse().setBody("""{"metadata":{"total":14},"data":[]}"""))
        assertEquals(14, service.getFlyerGibCount(5, crop = false).getOrThrow())
        assertEquals(null, server.takeRequest().requestUrl!!.queryParameter("insight"))

        server.enqueue(MockResponse().setBody("""{"data":[{"FlyerGibGroup":{"id":3,"title":"Coffee"}}]}"""))
        assertEquals("Coffee", service.getFlyerGibGroup(3).getOrThrow()!!.title)
        assertEquals("/v1/c/it_it/flyer_gib_groups/3.json", server.takeRequest().requestUrl!!.encodedPath)

        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(500, (service.getFlyerGibsByQuery("milk").exceptionOrNull() as NetworkException.HttpStatusException).statusCode)
        assertEquals(1, errors.size)
    }

    @Test
    fun addonsOfAUserAndOfACategory() = runBlocking {
        val addons = AddonService(retrofit.create(AddonEndpoint::class.java), credentials, Country.PRT, config, base, environment, errors::add)
        server.enqueue(MockResponse().setBody("""{"data":[{"Addon":{"id":"a1","type":"carousel","position":2}}]}"""))
        assertEquals("carousel", addons.getUserAddons("m-1").getOrThrow().single().type)
        val user = server.takeRequest().requestUrl!!
        assertEquals("/v1/c/pt_pt/mobile_users/m-1/addons.json", user.encodedPath)
        assertEquals("home" to null, user.queryParameter("conditions[view]") to user.queryParameter("conditions[resource_id]"))

        server.enqueue(MockResponse().setBody("""{"data":[{"Addon":{"id":"a2"}}]}"""))
        assertEquals("a2", addons.getCategoryAddons(9).getOrThrow().single().id)
        val category = server.takeRequest().requestUrl!!
        assertEquals("/v1/c/pt_pt/addon_clients/2/addons.json", category.encodedPath)
        assertEquals("category" to "9", category.queryParameter("conditions[view]") to category.queryParameter("conditions[resource_id]"))
    }
}
