/*
 * Builds MapViewModel for ViewModelProvider from the dependencies held in its constructor. Each
 * create call passes the same held instances on, with bottomSheetType and locationFlow given by
 * position and the rest by name. The repository field is passed as the ntpClient argument.
 */
package it.jalvatia.android.ui.map.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.model.LatLng
import com.melretec.location.position.PositionProvider

import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.ui.search.retailerdetails.BottomSheetType
import it.jalvatia.android.utils.permissions.location.LocationPermissionController
import it.jalvatia.android.utils.permissions.location.LocationPermissionManager

import kotlinx.coroutines.flow.MutableSharedFlow

class MapViewModelFactory(
    private val locationFlow: MutableSharedFlow<LatLng?>,
    private val bottomSheetType: BottomSheetType?,
    private val locationPermissions: LocationPermissionManager,
    private val locationSettings: LocationPermissionController,
    private val positionProvider: PositionProvider,
    private val preferences: PreferenceStore,
    private val repository: NtpClient
) : ViewModelProvider.Factory {


    private fun createViewModel(): MapViewModel {
        return MapViewModel(
            bottomSheetType,
            locationFlow,
            preferences = preferences,
            ntpClient = repository,
            locationPermissions = locationPermissions,
            locationSettings = locationSettings,
            positionProvider = positionProvider
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only MapViewModel or a supertype of it is built; a request for any other class throws
        // instead of returning a wrongly typed model.
        return if (modelClass.isAssignableFrom(MapViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            createViewModel() as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
