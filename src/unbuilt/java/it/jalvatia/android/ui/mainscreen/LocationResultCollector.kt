package it.jalvatia.android.ui.mainscreen

import it.jalvatia.android.utils.permissions.location.LocationResult2
import it.jalvatia.android.utils.permissions.location.PermissionRequester
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each emitted LocationResult2 to PermissionRequester.requestLocationPermission along with
 * the activity.
 */
internal class LocationResultCollector(private val activity: MainActivity) : FlowCollector<LocationResult2> {

    override suspend fun emit(value: LocationResult2) {
        // The same activity fills both of the last two arguments, so MainActivity must fit both
        // parameter types.
        PermissionRequester.requestLocationPermission(value, activity, activity)
    }
}
