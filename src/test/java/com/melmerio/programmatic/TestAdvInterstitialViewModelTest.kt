/*
 * Drives TestAdvInterstitialViewModel with a real Ad Manager data source and a Firebase Remote
 * Config provider that has no fetched values. It checks the fallback ad unit and environment, that
 * edits reach the state once the main looper runs, that a load with two tries ends in a failed
 * state with an ad-failure message, and that dismissing the error returns to idle.
 */
package com.melmerio.programmatic

import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melmerio.programmatic.data.AdManagerInterstitialDataSource
import com.melmerio.programmatic.data.InterstitialRemoteConfigSource
import com.melmerio.programmatic.domain.InterstitialDataProviderImpl
import com.melmerio.programmatic.ui.TestAdvInterstitialViewModel
import com.melmerio.programmatic.ui.TestAdvInterstitialViewModel.InterstitialLoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestAdvInterstitialViewModelTest {

    @Test
    fun remoteConfiguredAdUnitIsLoadedWithRetriesAndAFailureShownUntilDismissed() {
        val context = RuntimeEnvironment.getApplication()
        // The state is read only through model.state, so every change made below becomes visible
        // only after idle().
        val model = TestAdvInterstitialViewModel(
            AdManagerInterstitialDataSource(context),
            InterstitialDataProviderImpl(InterstitialRemoteConfigSource(FirebaseRemoteConfig.getInstance())),
        )
        // No remote value: the per-key fallbacks.
        assertEquals("" to "test", model.state.value.adUnit to model.state.value.environment)

        model.onAdUnitChanged("/1234/flyer_interstitial")
        model.onEnvironmentChanged("qa")
        idle()
        assertEquals("/1234/flyer_interstitial" to "qa", model.state.value.adUnit to model.state.value.environment)

        // The stand-in ad server never fills, so both tries fail and the last failure is shown.
        model.loadInterstitial(context, true, 2)
        idle()
        val failed = model.state.value.interstitialState
        assertTrue("$failed", failed is InterstitialLoadState.FailedState && failed.message.startsWith("Ad failed to load"))

        model.onErrorDismissed()
        idle()
        assertEquals(InterstitialLoadState.IdleState, model.state.value.interstitialState)
    }

    /**
     * Idles the main looper five times, giving results that other threads post to it between
     * passes a chance to be delivered.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
}
