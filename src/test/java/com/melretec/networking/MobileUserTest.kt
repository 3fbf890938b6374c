package com.melretec.networking

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.melretec.core.Country
import com.melretec.networking.service.mobileuser.MobileUserDelegateImpl
import com.melretec.networking.service.mobileuser.MobileUserHandler
import com.melretec.networking.service.mobileuser.MobileUserRxService
import com.melretec.networking.service.mobileuser.endpoints.MobileUserEndPoints
import com.melretec.networking.service.mobileuser.request.MobileUserDeviceInfo
import com.melretec.networking.service.mobileuser.request.MobileUserIdentity
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailer
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailers
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.request.MobileUserSettings
import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import com.melretec.networking.service.mobileuser.userInfo.MigratingMuidStore
import com.melretec.networking.service.mobileuser.userInfo.MuidPreferenceStore
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.MuidMigrationImpl
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.UserIdMigrationPrefs
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorDispatcherImpl
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.buildGson
import com.melretec.networkingcore.buildOkHttpClient
import com.melretec.networkingcore.buildRetrofitInstance
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.google.gson.JsonParser
import java.util.TimeZone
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
    private val server = MockWebServer().apply { start() }
    private val retrofit = buildRetrofitInstance(buildOkHttpClient(null, HttpLoggingInterceptor.Level.NONE), buildGson())
    private val writer = MuidPreferenceStore(context)
    private val muids = MigratingMuidStore(context, writer)
    private val newUsers = mutableListOf<Pair<Country, String>>()

    private val service = MobileUserRxService(
        retrofit.create(MobileUserEndPoints::class.java),
        object : ApiUserAndPasswordProvider {
            override fun getUser() = "user"
            override fun getPassword() = "secret"
        },
        Country.FRA,
        object : UserAgentProvider {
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

    private val delegate = MobileUserDelegateImpl(writer, muids, handler) { service }

    private fun serveUser(muid: String) = server.enqueue(
        MockResponse().setBody("""{"data":[{"MobileUser":{"id":"$muid","preferences":1,"created":"2024-05-02 10:30:00"}}]}""")
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun registersThenUpdatesTheUserOfACountryAndKeepsItsMuid() {
        val identity = MobileUserIdentity("google", "u@example.test")
        serveUser("m-1")
        assertEquals("m-1", delegate.requestMobileUserWithIdentityForCountry(Country.FRA, identity).blockingGet().muid)
        val create = server.takeRequest()
        assertEquals("POST /fr_fr/mobile_users.json?key=k", "${create.method} ${create.path}")
        assertEquals("app/1.0 muid=null", create.getHeader("User-Agent"))
        val body = JsonParser.parseString(create.body.readUtf8()).asJsonObject
        assertEquals("u@example.test", body["MobileUserIdentity"].asJsonObject["identifier"].asString)
        val device = body["MobileUser"].asJsonObject["MobileUserDevice"].asJsonObject
        assertEquals("fr-FR" to "Google;google;Pixel", device["locale"].asString to device["device"].asString)
        assertEquals("8", body["MobileUser"].asJsonObject["MobileUserSetting"].asJsonObject["settings"].asJsonObject["morning_coupon_hour"].asString)
        assertEquals("m-1", muids.getMuid(Country.FRA))
        assertEquals(listOf(Country.FRA to "m-1"), newUsers)

        serveUser("m-1")
        delegate.requestMobileUserWithIdentityForCountry(Country.FRA, identity).blockingGet()
        assertEquals("PUT /fr_fr/mobile_users/m-1.json?key=k", server.takeRequest().let { "${it.method} ${it.path}" })

        serveUser("m-1")
        delegate.requestMobileUserWithPreferredRetailers(
            Country.FRA, MobileUserPreferredRetailers(listOf(MobileUserPreferredRetailer("7", true)))
        ).blockingGet()
        val profile = JsonParser.parseString(server.takeRequest().body.readUtf8()).asJsonObject["MobileUsersProfile"]
        assertEquals("7", profile.asJsonObject["preferred_retailers"].asJsonArray[0].asJsonObject["retailer_id"].asString)
    }

    @Test
    fun preferredRetailersNeedAMuidAndLegacyOrInvalidMuidsAreMigrated() {
        val error = delegate.requestMobileUserWithPreferredRetailers(Country.ITA, MobileUserPreferredRetailers(emptyList()))
            .test().await().errors().single()
        assertEquals("Muid is null", error.message)
        assertEquals(0, server.requestCount)

        // A muid kept by the former app under its own key moves to the current store.
        context.getSharedPreferences("it.jalvatia.android.analytics.UserService.userPreferences", Context.MODE_PRIVATE)
            .edit().putString("user_idit", "legacy-7").commit()
        assertEquals("legacy-7", muids.getMuid(Country.ITA))
        assertNull(context.getSharedPreferences("it.jalvatia.android.analytics.UserService.userPreferences", Context.MODE_PRIVATE).getString("user_idit", null))

        // A marketplace uid is handed over only when it is a valid muid.
        val prefs = context.getSharedPreferences("com.melmerio.useridmigration", Context.MODE_PRIVATE)
        val migration = MuidMigrationImpl(UserIdMigrationPrefs(context))
        prefs.edit().putString("uid", "not a muid!").commit()
        assertNull(migration.getMigratedMuid())
        assertNull(prefs.getString("uid", null))
        prefs.edit().putString("uid", "ab12-cd").commit()
        assertEquals("ab12-cd", migration.getMigratedMuid())
    }
}
