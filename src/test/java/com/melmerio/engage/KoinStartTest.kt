package com.melmerio.engage

import android.app.Application
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SDK's Koin start (job 1): KoinBootstrap's modules resolve the proximity, storage and filter definitions. */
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
    }
}
