/*
 * Drives the SDK's proximity path end to end on a freshly started SDK Koin: a stored campaign, a
 * geofence entry dispatched through CampaignTriggerStore, then the notification, the received
 * record and the analytics event it produces. The first test overrides the bindings the pipeline
 * needs with real objects built on the Robolectric application, plus an analytics sink that only
 * records. The second test calls the targeting check directly to show that the order of the device
 * network's active apps decides which app takes a push. Work started by a dispatch runs off the
 * test thread, so results are awaited by polling.
 */
package com.melmerio.engage

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import java.time.Duration
import com.melmerio.sdk.internal.pushproximity.PrxGeotrigSourceType
import com.melmerio.sdk.model.ActiveApp
import com.melmerio.sdk.model.AnalyticsEvent
import com.melmerio.sdk.model.AnalyticsSessionEventType
import com.melmerio.sdk.model.DeviceNetworkInfo
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign
import com.melmerio.sdk.proximity.entity.PrxCampaignPushData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Proximity campaigns (job 7): a geofence entry with a matching stored campaign on the SDK's Koin. */
@RunWith(RobolectricTestRunner::class)
class ProximityCampaignTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Builds campaign "c1" with geofence entry triggers valid at any time; the last argument is
     * the cooldown in seconds, or null for none.
     */
    private fun campaign(cooldownSeconds: Long?) = PrxCampaign(
        "app-1", null, PrxCampaignPushData("app://offer/c1", null), true, null, "c1", "20% off nearby", "Store week",
        null, null, "geofence", null, "published", "entry", "anytime", null, null, null, cooldownSeconds
    )

    @Test
    fun geofenceEntryPostsTheNotificationRecordsSentAndCoolsDown() = runBlocking {
        val sent = mutableListOf<AnalyticsEvent>()
        // Commercial campaigns are switched on in the same store the module below binds, so the
        // pipeline sees the setting.
        val prefs = PreferencesStore(app).apply { setCommercialCampaignEnabled(true) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A fresh start: other tests of this JVM leave their overrides in the SDK's Koin.
        KoinBootstrap.koinApplication?.close()
        KoinBootstrap.koinApplication = null
        KoinBootstrap.startKoin(app)
        val koin = KoinBootstrap.koinApplication!!.koin
        // What the modules still waiting (EngageModules, AppModule) bind, as they would.
        koin.loadModules(listOf(module {
            single { prefs }
            single<Logger> { TimberLogger(get()) }
            single { ContextHolder(app, get()) }
            single { NotificationPoster(app, get()) }
            // A zero passed to RetryConfig, next to an icon provider that only supplies a default
            // title.
            single { PushNotificationBuilder2(app, RetryConfig(object : IconProvider { override fun getDefaultTitle() = "Offers" }, 0), get(), get()) }
            single { PermissionChecker(app) }
            // The app filter wraps the push candidate selector, so the device-network check below
            // takes part in deciding on each campaign.
            single<AppFilter> { ConfigurationGuard(get(), PushCandidateSelector(get(), PackageInstallChecker(app), get())) }
            // Only this app is listed as active in the network, so the selector has no other app
            // to hand the push to.
            single { DeviceNetworkInfoStore(get()).apply { networkInfo = DeviceNetworkInfo("", "", "net-1", "dev-1", listOf(ActiveApp(app.packageName))) } }
            single { RadarSettingsStore(LocationPreferences(app), SharedPrefsLocationConfigStore(app),
                RadarWrapperImpl(app, ProviderAdapter(get()), SharedPrefsLocationConfigStore(app)) { RadarEnabledState(null) }) }
            // Records every event sent; the list is guarded because dispatches run on other
            // threads while the test reads it.
            single<AnalyticsSink> {
                object : AnalyticsSink {
                    override fun trackSession(eventType: AnalyticsSessionEventType) {}
                    override fun trackEvents(vararg events: AnalyticsEvent) { synchronized(sent) { sent += events } }
                    override fun trackEventList(events: List<AnalyticsEvent>) { synchronized(sent) { sent += events } }
                }
            }
            single<InstallationHolder> { InstallationHolder2(get(), Dispatchers.IO) }
            single { ConfigStore3() }
            single { CustomerIdentityStore(get()) }
            single<AdvertisingDataSink> { AdvertisingDataTracker(get()) }
            single { PermissionStore(get()) }
        }), allowOverride = true)
        // The campaign carries a one-hour cooldown, which the second dispatch below falls inside.
        koin.get<PrxCampaignDataSource>().saveCampaigns(listOf(campaign(3600L)))
        // Entry into geofence "geo-1" for campaign "c1", reported by Radar.
        val entry = GeofenceCampaignEvent("c1", "geo-1", "geo-1", "Store 1", PrxGeotrigSourceType.RADAR, EntryTrigger, null)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        koin.get<CampaignTriggerStore>().dispatch(entry)
        // Both the posted notification and the stored received record are awaited, since they are
        // written at different points of the job.
        waitFor { notifications.allNotifications.size == 1 && koin.get<CampaignReceivedDao>().getAll().size == 1 }

        assertEquals("20% off nearby", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TEXT))
        val sentEvent = synchronized(sent) { sent.single() }
        assertEquals("notifications", sentEvent.name)
        // Only these three parameters are compared: the campaign id, the geofence id as "rid", and
        // a sent flag of "1"; any others are ignored.
        assertEquals(mapOf("cmp_id" to "c1", "rid" to "geo-1", "sent" to "1"), sentEvent.params.filterKeys { it in setOf("cmp_id", "rid", "sent") })

        // Within the campaign's cooldown at the same geofence the campaign is filtered out.
        koin.get<CampaignTriggerStore>().dispatch(entry)
        waitFor { synchronized(sent) { sent.size == 2 } }
        // The filtered campaign produces a second analytics event whose reason names the campaign
        // filter, instead of a notification.
        assertEquals("prx_campaign_filter", synchronized(sent) { sent.last().params["reason"] })
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun anotherInstalledNetworkAppFirstInTheListTakesThePush() {
        val logger = TimberLogger(com.melmerio.logstreamer.SFTimber())
        // The other app must be installed for PackageInstallChecker to count it as a candidate.
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.other.network.app" })
        val devices = DeviceNetworkInfoStore(PreferencesStore(app)).apply {
            networkInfo = DeviceNetworkInfo("", "", "net-1", "dev-1", listOf(ActiveApp("com.other.network.app"), ActiveApp(app.packageName)))
        }
        val selector = PushCandidateSelector(PackageNameProvider(app), PackageInstallChecker(app), logger)
        val push = ProximityNotification(campaign(null), "geo-1", "Store 1", PrxGeotrigSourceType.RADAR, ContextHolder(app, logger), null)

        // All other targeting inputs are null, so only the network app list decides the result.
        assertEquals(true, CampaignTargetingChecker(selector, devices, null, null, null, null, null, logger).isExcluded(push))
        devices.networkInfo = DeviceNetworkInfo("", "", "net-1", "dev-1", listOf(ActiveApp(app.packageName), ActiveApp("com.other.network.app")))
        assertEquals(false, CampaignTargetingChecker(selector, devices, null, null, null, null, null, logger).isExcluded(push))
    }

    /**
     * Polls for up to ten seconds, idling the main looper in 50 ms steps; it returns quietly on
     * timeout and leaves the failure to the assertions that follow.
     */
    private suspend fun waitFor(condition: suspend () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The job runs on Dispatchers.IO; what it posts to the main looper runs here.
        while (!condition() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
