/*
 * Turns profiling consent decisions from the opt-in screen into saved permissions, tracking events
 * and screen states. checkConsent emits either the preference-center state or the error state.
 * setProfiling resolves the device country to a country code, saves a permission carrying that
 * code, the GDPR version and the choice, and then emits success or failure. All states go through
 * one shared flow that replays its latest value.
 */
package it.jalvatia.android.ui.drawer.legal.customization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.core.CountryCodes
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.gdpr.GdprProfilationType
import com.melretec.sftracker.dvc.userpermission.OnProfilationOptIn
import com.melretec.sftracker.dvc.userpermission.OnProfilationOptOut
import com.melretec.sftracker.dvc.userpermission.OptInImprexEvent
import com.melretec.sftracker.dvc.userpermission.OptOutImprexEvent
import it.jalvatia.android.cmp.handler.CmpHandler
import it.jalvatia.android.ui.gdpr.exception.GdprException
import it.jalvatia.android.ui.gdpr.utility.GdprUtility
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.android.utils.gdpr.PrivacyPermission
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class OptInViewModel(
    private val cmpHandler: CmpHandler,
    private val gdprUtility: GdprUtility,
    private val tracker: Tracker,
    private val positionProvider: PositionProvider,
    private val gdprManager: GdprManager,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Read once, on the first save, and reused by any later saves.
     */
    private val countryVersion by lazy { gdprUtility.getVersion() }

    /**
     * A replay of one keeps the latest state, so a collector that subscribes late still receives
     * it.
     */
    private val mutableState = MutableSharedFlow<OptInState>(1)
    val state: SharedFlow<OptInState> = mutableState

    fun setProfiling(granted: Boolean) {
        saveProfiling(granted)
    }

    private fun saveProfiling(granted: Boolean) {
        // Returns at once, and saveConsent starts its own coroutine on the same dispatcher.
        viewModelScope.launch(dispatcher) {
            saveConsent(countryVersion, granted)
        }
    }

    private fun logSaveError(granted: Boolean) {
        GdprException("Profiling update (granted ${granted}) not saved")
    }

    private fun updateTracking(granted: Boolean) {
        if (granted) {
            tracker.track(OnProfilationOptIn(GdprProfilationType.PROFILING))
        } else {
            tracker.track(OnProfilationOptOut(GdprProfilationType.PROFILING))
        }
    }

    private fun saveConsent(version: String, granted: Boolean) {
        viewModelScope.launch(dispatcher) {
            // When the country or its code cannot be resolved, the coroutine ends without emitting
            // a state, so the screen gets neither success nor an error.
            val country = positionProvider.getCountry() ?: return@launch
            val countryCode = CountryCodes.toCode(country) ?: return@launch
            val permission = PrivacyPermission(countryCode, version, granted)
            val result = gdprManager.save(ConsentPurpose.PROFILING, permission)
            // Tracking runs only after the save succeeds, so an opt-in or opt-out event always
            // matches a permission that was stored.
            if (result.isSuccess) {
                updateTracking(granted)
                mutableState.emit(OptInState.SUCCESS)
            }
            // Any exception carried by the result ends the screen with a generic error message.
            result.exceptionOrNull()?.let {
                logSaveError(granted)
                mutableState.emit(OptInState.FINISH_WITH_ERROR)
            }
        }
    }

    fun checkConsent() {
        // Runs on the view model scope's default dispatcher rather than the injected dispatcher.
        viewModelScope.launch {
            if (cmpHandler.hasConsent()) {
                mutableState.emit(OptInState.SHOW_PREFERENCE_CENTER)
            } else {
                // The error dialog's retry action calls this method again, so each retry emits one
                // new state.
                mutableState.emit(OptInState.START_ERROR)
            }
        }
    }

    fun trackOptIn() {
        tracker.track(OptInImprexEvent)
    }

    fun trackOptOut() {
        tracker.track(OptOutImprexEvent)
    }
}
