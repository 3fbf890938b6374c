/*
 * Receives interstitial show states and, for a ShowAdState, shows its interstitial on the held
 * activity.
 */
package com.melmerio.programmatic.ui

import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.FlowCollector

internal class AdEventCollector(
    private val activity: ComponentActivity?
) : FlowCollector<TestAdvInterstitialViewModel.InterstitialShowState> {
    override suspend fun emit(value: TestAdvInterstitialViewModel.InterstitialShowState) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: TestAdvInterstitialViewModel.InterstitialShowState) {
        // The when has no else branch, so any other state passes through with no effect, as does a
        // null activity.
        when (event) {
            is TestAdvInterstitialViewModel.InterstitialShowState.ShowAdState -> {
                if (activity != null) {
                    event.interstitial.show(activity)
                }
            }
        }
    }
}
