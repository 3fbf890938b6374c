/*
 * Turns raw permission outcomes into a PermissionStatus, records analytics events for each user
 * action, and keeps the Bluetooth prompt preferences in step. The system dialog result and the
 * check after returning from settings both pass through handleResult. It updates preferences and
 * tracking before it emits the status to the screen. The preference flag that picks the skip
 * button label also decides whether onDontAskAgain clears stored state.
 */
package it.jalvatia.android.ui.mainscreen.bluetooth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.userpermission.OnBluetoothPermissionAction
import com.melretec.sftracker.dvc.userpermission.OnBluetoothPermissionImpression
import com.melretec.sftracker.dvc.userpermission.PermissionEventType
import com.melretec.sftracker.dvc.userpermission.PermissionSource
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.ui.mainscreen.bluetooth.handler.BluetoothPermissionChecker
import it.jalvatia.android.ui.mainscreen.bluetooth.handler.PermissionStatus
import it.jalvatia.android.ui.mainscreen.bluetooth.preferences.BluetoothPreferences
import it.jalvatia.android.ui.mainscreen.bluetooth.preferences.BluetoothPreferencesWrapper
import it.evsaria.android.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class BluetoothViewModel(
    private val permissionHandler: BluetoothPermissionChecker,
    preferences: PreferenceStore,
    private val bluetoothPreferences: BluetoothPreferences = BluetoothPreferencesWrapper(preferences),
    private val tracker: Tracker = TrackerSingleton.instance.claim()
) : ViewModel() {

    /**
     * Runs once per view model instance, so a configuration change that keeps the view model does
     * not track a second impression or clear the session count again.
     */
    init {
        tracker.track(OnBluetoothPermissionImpression(PermissionEventType.BLUETOOTH_IMPREX))
        bluetoothPreferences.clearSessionCount()
    }

    /**
     * With no replay or buffer, a status reaches only the collectors that are subscribed when it
     * is emitted.
     */
    private val _results: MutableSharedFlow<PermissionStatus> = MutableSharedFlow()
    val results: SharedFlow<PermissionStatus> = _results

    /**
     * Read in onCreate. When isEnabled() is true the button reads as don't ask again, otherwise as
     * not now.
     */
    val skipButtonLabel: Int
        get() = if (isRationaleShown()) {
            R.string.wizard_registration_dont_ask_again
        } else {
            R.string.not_now_button
        }

    private fun isRationaleShown() = bluetoothPreferences.isEnabled()

    private fun onPermissionDenied() {
        trackPermissionEvent(PermissionEventType.BLUETOOTH_DENY)
    }

    private fun onPermissionAccepted() {
        bluetoothPreferences.resetDismissed()
        trackPermissionEvent(PermissionEventType.BLUETOOTH_ACCEPTED)
    }

    private fun handleResult(status: PermissionStatus) {
        when (status) {
            PermissionStatus.GRANTED -> onPermissionAccepted()
            PermissionStatus.NOT_GRANTED -> onPermissionDenied()
            // DONT_ASK_AGAIN records no event, and the screen answers it by opening app settings.
            PermissionStatus.DONT_ASK_AGAIN -> Unit
        }
        // Launched in viewModelScope because emit suspends. The preference and tracking updates
        // above finish synchronously first.
        viewModelScope.launch { _results.emit(status) }
    }

    private fun trackPermissionEvent(type: PermissionEventType) {
        tracker.track(
            OnBluetoothPermissionAction(
                eventType = type,
                permissionSource = PermissionSource.LANDING_BLUETOOTH_PERMISSION
            )
        )
    }

    fun onSkip() {
        trackPermissionEvent(PermissionEventType.BLUETOOTH_SKIP)
    }

    fun onRequestResult(grantResults: IntArray) {
        // grantResults comes straight from the system callback, and the checker decides how it
        // maps to a status.
        val status = permissionHandler.resolveRequestResult(grantResults)
        handleResult(status)
    }

    fun onSettingsReturned() {
        val status = permissionHandler.getPermissionStatus()
        handleResult(status)
    }

    fun onDontAskAgain() {
        if (isRationaleShown()) {
            bluetoothPreferences.clearAll()
        }
    }

}
