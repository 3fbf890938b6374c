/*
 * Requests the SYSTEM_SETTINGS location permission through the activity's location permission
 * controller.
 */
package it.jalvatia.android.ui.mainscreen

import it.jalvatia.android.utils.permissions.location.LocationPermission

internal suspend fun requestSystemSettingsPermission(activity: MainActivity) {
    activity.accessLocationPermissionController().requestPermission(LocationPermission.SYSTEM_SETTINGS)
}
