/*
 * Defines the fixed set of events the map screen reacts to, two of them carrying a location
 * permission result or nullable permission copy.
 */
package it.jalvatia.android.ui.map.viewmodel

import it.jalvatia.android.utils.permissions.location.LocationPermissionInfo
import it.jalvatia.android.utils.permissions.location.LocationResult2

sealed class MapEvent {

    data class AskPermission(val permissionLocationType: LocationResult2) : MapEvent()
    object Reset : MapEvent()
    data class UpdateCopy(val copy: LocationPermissionInfo?) : MapEvent()
    object Dismiss : MapEvent()

}
