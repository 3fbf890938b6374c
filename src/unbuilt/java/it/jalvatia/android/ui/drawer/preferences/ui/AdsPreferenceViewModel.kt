/*
 * Holds state for a two-step ads-preference screen: which step is shown, and the current
 * interstitial-ads flag. The flag flow is collected on the injected dispatcher and shared in
 * viewModelScope. It stays active for 5 seconds after the last subscriber leaves and reads true
 * until the first stored value arrives. Changing the flag launches the write and sends a tracking
 * event right away.
 */
package it.jalvatia.android.ui.drawer.preferences.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.preferences.PreferenceCta
import com.melretec.sftracker.dvc.preferences.PreferenceImpression
import com.melretec.sftracker.dvc.preferences.PreferenceOrigin
import com.melretec.sftracker.dvc.preferences.PreferenceType
import it.jalvatia.android.ui.drawer.preferences.domain.usecase.DrawerPreferenceFlowUseCase
import it.jalvatia.android.ui.drawer.preferences.domain.usecase.SetAdsPreferenceUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class AdsPreferenceViewModel(
    drawerPreferenceFlowUseCase: DrawerPreferenceFlowUseCase,
    private val setUseCase: SetAdsPreferenceUseCase,
    private val tracker: Tracker,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    enum class Step { STEP_OVERVIEW, STEP_HANDLE }

    /**
     * Every new ViewModel instance starts on the overview step.
     */
    private val stepState = MutableStateFlow(Step.STEP_OVERVIEW)
    val step: StateFlow<Step> = stepState.asStateFlow()

    fun showHandleStep() {
        stepState.value = Step.STEP_HANDLE
    }

    fun showOverviewStep() {
        stepState.value = Step.STEP_OVERVIEW
    }

    val interstitialEnabled: StateFlow<Boolean> = drawerPreferenceFlowUseCase
        .observe()
        .flowOn(dispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = true
        )

    /**
     * The write is launched without waiting, so the tracking event fires before the write finishes
     * and is sent even if the write fails.
     */
    fun setInterstitialEnabled(enabled: Boolean) {
        viewModelScope.launch {
            setUseCase.setInterstitialAdsEnabled(enabled)
        }
        trackInterstitialChange(enabled)
    }

    private fun trackInterstitialChange(enabled: Boolean) {
        tracker.track(
            PreferenceCta(
                origin = PreferenceOrigin.ADS_PREFERENCES,
                type = PreferenceType.INTERSTITIAL,
                optIn = enabled
            )
        )
    }

    /**
     * Records an impression event for the given origin. It does not change any state.
     */
    fun trackEvent(origin: PreferenceOrigin) {
        tracker.track(PreferenceImpression(origin))
    }

}
