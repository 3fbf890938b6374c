package it.jalvatia.android.ui.mainscreen.highlight.locationreminder

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melretec.location.position.GeopositionHelper

/**
 * Factory which allows the instantiation of the [LocationReminderViewModel].
 */
class LocationReminderViewModelFactory(
    private val context: Context,
    private val hasForegroundLocationPermission: () -> Boolean
) : ViewModelProvider.Factory {

    /**
     * Instantiate a new [LocationReminderViewModel] using the [context] to make sure that the
     * sensor is ON.
     */
    private fun createViewModel(): LocationReminderViewModel {
        // The lambda runs on every resolve, so sensor and permission state are read fresh rather
        // than captured at creation.
        return LocationReminderViewModel(
            isSensorAndPermissionActive = {
                GeopositionHelper.isSensorActive(context) && hasForegroundLocationPermission()
            }
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(LocationReminderViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        // The unchecked cast holds because the check above accepts only LocationReminderViewModel
        // or one of its supertypes.
        return (createViewModel() as T)
    }
}
