/*
 * Builds BluetoothViewModel with a BluetoothPermissionHandler that combines activity and location
 * permission checkers, both bound to the given activity.
 */
package it.jalvatia.android.ui.mainscreen.bluetooth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.ui.mainscreen.bluetooth.handler.BluetoothPermissionHandler
import it.jalvatia.android.ui.mainscreen.bluetooth.handler.ActivityPermissionChecker
import it.jalvatia.android.utils.permissions.LocationPermissionChecker

class BluetoothViewModelFactory(
    private val activity: BluetoothModalActivity,
    private val preferences: PreferenceStore
) : ViewModelProvider.Factory {

    /**
     * Only the preferences are passed in, so the view model falls back to its default
     * BluetoothPreferences wrapper and tracker.
     */
    private fun createViewModel(): BluetoothViewModel {
        return BluetoothViewModel(
            permissionHandler = BluetoothPermissionHandler(
                activityPermissionChecker = ActivityPermissionChecker(activity),
                locationPermissionChecker = LocationPermissionChecker(activity)
            ),
            preferences = preferences
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return if (modelClass.isAssignableFrom(BluetoothViewModel::class.java)) {
            createViewModel() as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
