/*
 * Forwards each emitted LocationPermission to the activity's location permission controller as a
 * request, making one request per emitted value.
 */
package it.jalvatia.android.ui.mainscreen

import it.jalvatia.android.utils.permissions.location.LocationPermission
import kotlinx.coroutines.flow.FlowCollector

internal class LocationPermissionCollector(private val activity: MainActivity) : FlowCollector<LocationPermission> {

    override suspend fun emit(value: LocationPermission) {
        activity.accessLocationPermissionController().requestPermission(value)
    }
}
