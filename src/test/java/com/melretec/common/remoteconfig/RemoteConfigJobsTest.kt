/*
 * Robolectric tests for the remote-config jobs. The first checks that FetchThrottle keeps state
 * between calls and only drops the interval to zero on a forced fetch or a change of country. It
 * also checks that a refresh run on an IO coroutine completes and leaves the activation flow
 * reporting true. The second test shows the typed providers reading JSON from Firebase Remote
 * Config defaults, and falling back to their own defaults when the JSON is malformed or has the
 * wrong shape.
 */
package com.melretec.common.remoteconfig

import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melretec.ads.ghostover.remoteconfig.GhostOverConfigData
import com.melretec.ads.ghostover.remoteconfig.GhostOverRemoteConfigProvider
import com.melretec.core.Country
import com.melretec.location.remoteconfig.LocationRemoteConfigProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigJobsTest {

    @Test
    fun fetchIsThrottledUnlessForcedOrCountryChanged() {
        // The calls depend on their order, because the throttle remembers the last country. The
        // first JPN call gets 0, and a repeated JPN call gets the throttled 43,200. A null country
        // also gets 43,200, so it does not count as a change. A forced call gets 0, and so does
        // switching to KOR.
        assertEquals(0L, FetchThrottle.getFetchInterval(false) { Country.JPN })
        assertEquals(43_200L, FetchThrottle.getFetchInterval(false) { Country.JPN })
        assertEquals(43_200L, FetchThrottle.getFetchInterval(false) { null })
        assertEquals(0L, FetchThrottle.getFetchInterval(true) { Country.JPN })
        assertEquals(0L, FetchThrottle.getFetchInterval(false) { Country.KOR })

        // The Task listeners run on the main looper, so the refresh runs aside while it is pumped.
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val refresh = GlobalScope.async(Dispatchers.IO) { RemoteConfigUpdater().refresh(false) { Country.KOR } }
        // The loop has no timeout and exits only when the refresh completes. The short sleep keeps
        // it from spinning between idle passes.
        while (!refresh.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The refresh reports success as a Result holding true.
        assertEquals(true, runBlocking { refresh.await() }.getOrNull())
        // After the refresh, the first value of the activation flow is true.
        assertTrue(runBlocking { RemoteConfigActivator.activationFlow().first() })
    }

    @Test
    fun typedConfigIsParsedOrFallsBackToDefaults() {
        val remote = FirebaseRemoteConfig.getInstance()
        // No fetch happens here, so the defaults are what the providers read for these two keys.
        remote.setDefaultsAsync(mapOf(
            "location_config" to """{"max_accuracy_warning":250}""",
            "ghostover_config_v2" to """{"ghostover_enabled":true,"ghostover_tags":["home"]}"""
        ))
        assertEquals(250, LocationRemoteConfigProvider().get().maxAccuracyWarning)
        assertEquals(GhostOverConfigData(true, listOf("home")), GhostOverRemoteConfigProvider(FirebaseRemoteConfigProvider()).getConfig())

        // "{broken" is not valid JSON, and "[]" is an array where an object is expected. The
        // location provider falls back to 600, and the ghost-over provider falls back to an empty
        // GhostOverConfigData.
        remote.setDefaultsAsync(mapOf("location_config" to "{broken", "ghostover_config_v2" to "[]"))
        assertEquals(600, LocationRemoteConfigProvider().get().maxAccuracyWarning)
        assertEquals(GhostOverConfigData(), GhostOverRemoteConfigProvider(FirebaseRemoteConfigProvider()).value())
    }
}
