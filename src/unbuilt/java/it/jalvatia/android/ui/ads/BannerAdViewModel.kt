/*
 * Holds the banner's load state as Compose state, starting at Loading, and exposes an AdListener
 * that sets it to Loaded or Failed when the ad SDK reports the outcome.
 */
package it.jalvatia.android.ui.ads

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdViewModel : ViewModel() {
    private val adState = mutableStateOf<AdState>(AdState.Loading)

    fun getAdState() = adState.value

    val adListener = object : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            updateAdState(AdState.Failed)
        }

        override fun onAdLoaded() {
            updateAdState(AdState.Loaded)
        }
    }

    fun updateAdState(state: AdState) {
        adState.value = state
    }
}
