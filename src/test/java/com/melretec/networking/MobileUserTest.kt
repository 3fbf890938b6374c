/*
 * Robolectric tests for the mobile-user flow against a local MockWebServer. The Rx path runs
 * MobileUserDelegateImpl over MobileUserRxService; the coroutine path runs MobileUserRepository
 * over MobileUserServiceImpl. Both share one Retrofit instance, one muid writer, a
 * MigratingMuidStore that reads through it, and a handler that builds the request body and records
 * new users. The tests check that a missing muid leads to a POST create and a stored muid to a PUT
 * update, what goes into the JSON bodies, and how muids kept under legacy or marketplace keys are
 * migrated or dropped.
 */
package com.melretec.networking

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.melretec.core.Country
import com.melretec.networking.service.mobileuser.MobileUserDelegateImpl
import com.melretec.networking.service.mobileuser.MobileUserHandler
import com.melretec.networking.service.mobileuser.MobileUserRepository
import com.melretec.networking.service.mobileuser.MobileUserRxService
import com.melretec.networking.service.mobileuser.MobileUserServiceImpl
import com.melretec.networking.service.mobileuser.endpoints.MobileUserEndpoints
import com.melretec.networking.service.mobileuser.endpoints.MobileUserEndPoints
import com.melretec.networking.service.mobileuser.request.MobileUserDeviceInfo
import com.melretec.networking.service.mobileuser.request.MobileUserIdentity
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailer
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailers
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.request.MobileUserSettings
import com.melretec.networking.service.mobileuser.request.SavedSearchesRequest
import com.melretec.networking.service.mobileuser.request.SharedCategoryRequest
import com.melretec.networking.service.mobileuser.request.TextSearchRequest
import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import com.melretec.networking.service.mobileuser.userInfo.MigratingMuidStore
import com.melretec.networking.service.mobileuser.userInfo.MuidPreferenceStore
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.MuidMigrationImpl
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.UserIdMigrationPrefs
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.NetworkErrorDispatcherImpl
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.buildGson
import com.melretec.networkingcore.buildOkHttpClient
import com.melretec.networkingcore.buildRetrofitInstance
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.google.gson.JsonParser
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Register / update the mobile user of a country through the Rx delegate, and keep its muid.
 */
@RunWith(RobolectricTestRunner::class)
class MobileUserTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The server starts when the test instance is created and is shut down after each test.
     */
    private val server = MockWebServer().apply { start() }
    private val retrofit = buildRetrofitInstance(buildOkHttpClient(null, HttpLoggingInterceptor.Level.NONE), buildGson())
    private val writer = MuidPreferenceStore(context)
    /**
     * Reads go through MigratingMuidStore, which moves a muid found under the legacy preferences
     * key into the current store, while writes go to writer.
     */
    private val muids = MigratingMuidStore(context, writer)
    /**
     * Each onNewMobileUser callback is appended here as a country and muid pair.
     */
    private val newUsers = mutableListOf<Pair<Country, String>>()

    private val service = MobileUserRxService(
        retrofit.create(MobileUserEndPoints::class.java),
        object : ApiUserAndPasswordProvider {
            override fun getUser() = "user"
            override fun getPassword() = "secret"
        },
        Country.FRA,
        object : UserAgentProvider {
            // The muid is read each time a request is built, so a request made before any muid is
            // stored carries "muid=null".
            override fun getUserAgent(country: Country) = "app/1.0 muid=${muids.getMuid(country)}"
            override fun getUserAgentIfMuidIsValid(country: Country) = muids.getMuid(country)
            override fun getUserAgentWithClientID(country: Country, clientId: String) = clientId
        },
        object : ApiBaseUrlProvider {
            override fun getBaseUrl() = server.url("/").toString()
        },
        object : ApiKeyProvider {
            override fun getApiKey() = "k"
        },
        NetworkErrorDispatcherImpl()
    )

    private val handler = object : MobileUserHandler {
        // Fields of this request show up in the bodies checked below. The device id "d-1" becomes
        // MobileUserDevice.id. "fr" and "FR" become the locale "fr-FR". The three manufacturer,
        // brand and model strings are joined with ";". The final settings value 8 becomes
        // morning_coupon_hour.
        override fun getMobileUserRequestObject() = MobileUserRequest(
            MobileUserDeviceInfo(
                "d-1", "Android", "15", "", "fr", "FR", "it.jalvatia.android", "Flyers",
                "Google", "google", "Pixel", TimeZone.getTimeZone("Europe/Paris"), 48.85, 2.35
            ),
            MobileUserSettings(null, "d-1", "FR", "FRA", 1, true, true, false, null, "fr", "key", 8)
        )

        override fun onNewMobileUser(country: Country, mobileUserDTO: MobileUserDTO) {
            newUsers += country to mobileUserDTO.muid
        }
    }

    /**
     * The service is supplied by a lambda, so the delegate fetches it when it needs it.
     */
    private val delegate = MobileUserDelegateImpl(writer, muids, handler) { service }

    /**
     * Queues one response holding a single MobileUser with the given id. Each request consumes one
     * queued response, so every call below needs its own serveUser.
     */
    private fun serveUser(muid: String) = server.enqueue(
        MockResponse().setBody("""{"data":[{"MobileUser":{"id":"$muid","preferences":1,"created":"2024-05-02 10:30:00"}}]}""")
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun registersThenUpdatesTheUserOfACountryAndKeepsItsMuid() {
        val identity = MobileUserIdentity("google", "u@example.test")
        serveUser("m-1")
        // With no muid stored for FRA, the delegate creates the user: it sends a POST carrying the
        // API key as the key query parameter, stores the returned id as the muid, and reports the
        // new user once.
        assertEquals("m-1", delegate.requestMobileUserWithIdentityForCountry(Country.FRA, identity).blockingGet().muid)
        val create = server.takeRequest()
        assertEquals("POST /fr_fr/mobile_users.json?key=k", "${create.method} ${create.path}")
        assertEquals("app/1.0 muid=null", create.getHeader("User-Agent"))
        val body = JsonParser.parseString(create.body.readUtf8()).asJsonObject
        assertEquals("u@example.test", body["MobileUserIdentity"].asJsonObject["identifier"].asString)
        val device = body["MobileUser"].asJsonObject["MobileUserDevice"].asJsonObject
        // The device and locale strings are compared as one pair.
        assertEquals("fr-FR" to "Google;google;Pixel", device["locale"].asString to device["device"].asString)
        assertEquals("8", body["MobileUser"].asJsonObject["MobileUserSetting"].asJsonObject["settings"].asJsonObject["morning_coupon_hour"].asString)
        assertEquals("m-1", muids.getMuid(Country.FRA))
        assertEquals(listOf(Country.FRA to "m-1"), newUsers)

        // Now that a muid is stored for FRA, the same call updates the user with a PUT to its id
        // instead of creating a new one.
        serveUser("m-1")
        delegate.requestMobileUserWithIdentityForCountry(Country.FRA, identity).blockingGet()
        assertEquals("PUT /fr_fr/mobile_users/m-1.json?key=k", server.takeRequest().let { "${it.method} ${it.path}" })

        serveUser("m-1")
        delegate.requestMobileUserWithPreferredRetailers(
            Country.FRA, MobileUserPreferredRetailers(listOf(MobileUserPreferredRetailer("7", true)))
        ).blockingGet()
        // The preferred retailers travel in the MobileUsersProfile object, with each retailer_id
        // sent as a string.
        val profile = JsonParser.parseString(server.takeRequest().body.readUtf8()).asJsonObject["MobileUsersProfile"]
        assertEquals("7", profile.asJsonObject["preferred_retailers"].asJsonArray[0].asJsonObject["retailer_id"].asString)
    }

    @Test
    fun preferredRetailersNeedAMuidAndLegacyOrInvalidMuidsAreMigrated() {
        // ITA has no muid, so the call fails before any request reaches the server.
        val error = delegate.requestMobileUserWithPreferredRetailers(Country.ITA, MobileUserPreferredRetailers(emptyList()))
            .test().await().errors().single()
        assertEquals("Muid is null", error.message)
        assertEquals(0, server.requestCount)

        // A muid kept by the former app under its own key moves to the current store.
        context.getSharedPreferences("it.jalvatia.android.analytics.UserService.userPreferences", Context.MODE_PRIVATE)
            .edit().putString("user_idit", "legacy-7").commit()
        // Reading ITA's muid returns the legacy value and removes the legacy entry.
        assertEquals("legacy-7", muids.getMuid(Country.ITA))
        assertNull(context.getSharedPreferences("it.jalvatia.android.analytics.UserService.userPreferences", Context.MODE_PRIVATE).getString("user_idit", null))

        // A marketplace uid is handed over only when it is a valid muid.
        val prefs = context.getSharedPreferences("com.melmerio.useridmigration", Context.MODE_PRIVATE)
        // The migration reads "uid" from the com.melmerio.useridmigration preferences. An invalid
        // value yields null and is deleted, while a valid one is returned.
        val migration = MuidMigrationImpl(UserIdMigrationPrefs(context))
        prefs.edit().putString("uid", "not a muid!").commit()
        assertNull(migration.getMigratedMuid())
        assertNull(prefs.getString("uid", null))
        prefs.edit().putString("uid", "ab12-cd").commit()
        assertEquals("ab12-cd", migration.getMigratedMuid())
    }

    @Test
    fun savedSearchesGoAsTheProfileOfTheStoredUser() = runBlocking {
        // The clientId "v1/c/" of this BaseUrlProvider ends up as the path prefix of the request
        // checked below. Unlike the Rx service, no key query parameter appears on the request
        // path.
        val newest = MobileUserServiceImpl(
            retrofit.create(MobileUserEndpoints::class.java),
            object : ApiEndpoint {
                override val username = "user"
                override val password = "secret"
            },
            Country.ITA,
            object : CoreConfig {
                override fun findUserAgent(country: Country): String? = null
                override fun buildUserAgent(country: Country) = ""
                override fun buildUserAgentWithSuffix(country: Country, suffix: String) = suffix
            },
            object : BaseUrlProvider {
                override fun getBaseUrl() = server.url("/").toString()
                override val clientId = "v1/c/"
            },
            object : EnvironmentInfo {
                override val environment = "production"
            },
        ) {}
        // The repository is given the same writer, store and handler, plus lambdas that supply the
        // current country ITA and this service.
        val repository = MobileUserRepository(writer, muids, handler, { Country.ITA }, { newest }, MuidMigrationImpl(UserIdMigrationPrefs(context)))
        // Storing a muid first makes the saved-searches call an update of user m-5.
        writer.storeMuid(Country.ITA, "m-5")
        serveUser("m-5")
        repository.updateSavedSearches(Country.ITA, SavedSearchesRequest(
            emptyList(),
            listOf(SharedCategoryRequest("12", "s-1", true, 45.4, 9.2, "price", "asc", 1.0, null, listOf("3"), null)),
            listOf(TextSearchRequest("milk", "s-2", false, 45.4, 9.2, null, null, null, null, null, listOf("8"))),
        ))
        val request = server.takeRequest()
        assertEquals("PUT /v1/c/it_it/mobile_users/m-5.json", "${request.method} ${request.path}")
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        // The update body still carries the handler's device block next to the profile.
        assertEquals("d-1", body["MobileUser"].asJsonObject["MobileUserDevice"].asJsonObject["id"].asString)
        val profile = body["MobileUsersProfile"].asJsonObject
        val category = profile["shared_categories"].asJsonArray.single().asJsonObject
        assertEquals(listOf("12", "s-1", "3"), listOf(category["shared_category_id"].asString, category["saved_search_id"].asString,
            category["filter_shared_brand_ids"].asJsonArray.single().asString))
        val search = profile["searches"].asJsonArray.single().asJsonObject
        assertEquals("milk" to "8", search["search_text"].asString to search["filter_retailer_ids"].asJsonArray.single().asString)
        // onNewMobileUser also runs for this update of an already stored muid. Since newUsers is
        // fresh for this test, this is its only entry.
        assertEquals(listOf(Country.ITA to "m-5"), newUsers)
    }
}
