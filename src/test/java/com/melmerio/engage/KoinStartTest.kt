package com.melmerio.engage

import android.app.Application
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.melmerio.sdk.advertising.AdvertisingManager
import com.melmerio.sdk.internal.initialization.EngageInitializer
import org.junit.Assert.assertEquals
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SDK's Koin start (job 1): KoinBootstrap's modules resolve the proximity, storage and filter definitions,
 * the migrated preferences, and, given the Radar settings no module binds, Engage.initialize's initializer.
 */
@RunWith(RobolectricTestRunner::class)
class KoinStartTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun bootstrapModulesResolveTheirRootTypes() {
        // A fresh start: other tests of this JVM leave their overrides in the SDK's Koin.
        KoinBootstrap.koinApplication?.close()
        KoinBootstrap.koinApplication = null
        KoinBootstrap.startKoin(app)
        val koin = KoinBootstrap.koinApplication!!.koin

        assertTrue(koin.get<CampaignTriggerStore>() is CoroutineEventDispatcher)
        assertTrue(koin.get<FilterPipeline>() is CampaignFilterPipeline)
        assertSame(koin.get<PrxCampaignDataSource>(named("prxRoom")), koin.get<PrxCampaignDataSource>())
        assertTrue(koin.get<PrxCampaignDataSource>(named("prxPrefs")) is CampaignCache)
        koin.get<CampaignReceivedDao>()
        assertNotSame(koin.get<CampaignFilterRegistry>(), koin.get<CampaignFilterRegistry>())
        koin.get<ForItemPatternHolder>()
        koin.get<BatteryStatusSource>()
        koin.get<KoinServiceLocator2>()

        // The store runs the migrations up to the schema's version 3 when it is first resolved.
        assertEquals(3, PreferencesStore.getIntOrNull(koin.get(), "preferences_version"))
        assertTrue(koin.get<Logger>() is TimberLogger)
        assertSame(koin.get<InstallationHolder>(), koin.get<InstallationHolder2>())
        assertTrue(koin.get<PackageInfoSource>() is ServiceDependencies)
        koin.get<CampaignDataHolder>()
        koin.get<InstallationRequestFactory>()
        assertTrue(koin.get<AdvertisingManager>() is AdManager)

        assertSame(koin.get<EngageInitializer>(), koin.get<EngageInitializer>())
        koin.get<InstallationSyncManager>()
        koin.get<SdkState>()
        koin.get<EngageTracker>()
        koin.get<RetryConfig>()

        // The singles built here hold this test's bindings: later tests of this JVM start their own SDK Koin.
        KoinBootstrap.koinApplication?.close()
        KoinBootstrap.koinApplication = null
    }
}
