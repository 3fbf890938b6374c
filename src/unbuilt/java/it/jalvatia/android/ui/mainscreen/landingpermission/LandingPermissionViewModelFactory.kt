/*
 * Supplies LandingPermissionViewModel with the given handler and the landing type, which may be
 * null. The remote config is left at its default UrlRemoteConfig instance. A request for any other
 * class throws IllegalArgumentException.
 */
package it.jalvatia.android.ui.mainscreen.landingpermission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import it.jalvatia.android.utils.permissions.location.LocationPermissionHandler

class LandingPermissionViewModelFactory(
    private val locationPermissionHandler: LocationPermissionHandler,
    private val permissionType: LandingPermissionType?
): ViewModelProvider.Factory {

    private fun createViewModel(): LandingPermissionViewModel =
        LandingPermissionViewModel(locationPermissionHandler, permissionType)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        with(modelClass){
            when {
                // isAssignableFrom is also true when a supertype such as ViewModel is requested,
                // and that still yields a LandingPermissionViewModel.
                isAssignableFrom(LandingPermissionViewModel::class.java) -> createViewModel() as T
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
}
