/*
 * Drives a test screen that loads Ad Manager interstitials, with optional retries, and hands a
 * loaded ad to the UI for display. The initial environment and ad unit come once from the data
 * provider. The user can edit both afterwards, and each load reads the current values. Load
 * progress lives in a StateFlow of ViewState, while show requests go out as one-off events on a
 * SharedFlow. A load must succeed before showAdOnSuccess emits anything.
 */
package com.melmerio.programmatic.ui

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.melmerio.programmatic.domain.InterstitialAdLoader
import com.melmerio.programmatic.domain.InterstitialDataProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class TestAdvInterstitialViewModel @Inject constructor(
    private val adLoader: InterstitialAdLoader,
    dataProvider: InterstitialDataProvider
) : ViewModel() {
    /**
     * The provider is read only once, at construction, so later provider changes never reach this
     * state.
     */
    private val mutableState = MutableStateFlow(
        dataProvider.get().run {
            ViewState(
                environment = environment,
                adUnit = adUnit
            )
        }
    )

    /**
     * There is no replay buffer, so a show event emitted while nothing collects is lost.
     */
    private val showEvents = MutableSharedFlow<InterstitialShowState>()

    val state: StateFlow<ViewState> = mutableState
        .asStateFlow()

    val events: SharedFlow<InterstitialShowState> = showEvents
        .asSharedFlow()

    fun loadInterstitial(context: Context, shouldRetry: Boolean, maxTries: Int) {
        // Environment targeting is fixed when the request is built, so environment edits during
        // the retry loop don't change it.
        val adRequest = AdManagerAdRequest.Builder().apply {
            state.value.environment?.let { environment ->
                addCustomTargeting("environment", environment)
            }
        }.build()
        viewModelScope.launch {
            // Only the failure of the last attempt is reported to the state
            val numTries = when (!shouldRetry) {
                true -> 1
                else -> maxTries
            }
            for (i in 0 until numTries) {
                // Attempts are numbered from 1 in LoadingState.
                mutableState.value = mutableState.value.copy(
                    interstitialState = InterstitialLoadState.LoadingState(i + 1)
                )

                // The ad unit is re-read on every attempt, so an edit made mid-loop applies to the
                // next try.
                val adResult = adLoader.loadAd(
                    context = context,
                    adUnit = state.value.adUnit,
                    request = adRequest
                )

                adResult.onSuccess { interstitial ->
                    mutableState.value = mutableState.value.copy(
                        interstitialState = InterstitialLoadState.SuccessState(interstitial)
                    )
                    // Returning from the launch ends the retry loop on the first success.
                    return@launch
                }.onFailure { error ->
                    if ((i + 1) == numTries) {
                        mutableState.value = mutableState.value.copy(
                            interstitialState = InterstitialLoadState.FailedState(
                                message = error.message ?: "Unknown error"
                            )
                        )
                    }
                }
            }
        }
    }

    fun onEnvironmentChanged(value: String) {
        viewModelScope.launch {
            mutableState.value = mutableState.value.copy(environment = value)
        }
    }

    fun onAdUnitChanged(value: String) {
        viewModelScope.launch {
            mutableState.value = mutableState.value.copy(adUnit = value)
        }
    }

    /**
     * This resets any load state to IdleState, including a loaded ad, so showAdOnSuccess does
     * nothing afterwards.
     */
    fun onErrorDismissed() {
        viewModelScope.launch {
            mutableState.value =
                mutableState.value.copy(interstitialState = InterstitialLoadState.IdleState)
        }
    }

    fun openDebugMenu(activity: Activity) {
        MobileAds.openDebugMenu(activity, state.value.adUnit)
    }

    fun showAdOnSuccess() {
        viewModelScope.launch {
            val interstitialState = mutableState.value.interstitialState
            // Any other load state makes the call do nothing. The ad stays in the state, so
            // repeated calls emit the same ad again.
            if (interstitialState is InterstitialLoadState.SuccessState) {
                showEvents.emit(InterstitialShowState.ShowAdState(interstitial = interstitialState.interstitial))
            }
        }
    }

    /**
     * Each attempt sets LoadingState, and a load ends in SuccessState or, after the final failed
     * attempt, in FailedState.
     */
    internal sealed interface InterstitialLoadState {
        data object IdleState : InterstitialLoadState
        data class LoadingState(val numberOfTry: Int) : InterstitialLoadState
        data class SuccessState(val interstitial: AdManagerInterstitialAd) : InterstitialLoadState
        data class FailedState(val message: String) : InterstitialLoadState
    }

    /**
     * Load state starts as IdleState and returns to it only through onErrorDismissed.
     */
    internal data class ViewState(
        val environment: String?,
        val adUnit: String,
        val interstitialState: InterstitialLoadState = InterstitialLoadState.IdleState
    )

    internal sealed interface InterstitialShowState {
        data class ShowAdState(val interstitial: AdManagerInterstitialAd) : InterstitialShowState
    }
}
