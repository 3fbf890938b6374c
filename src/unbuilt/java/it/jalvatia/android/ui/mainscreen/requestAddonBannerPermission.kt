/*
 * Requests the ADDON_BANNER location permission through the activity's location permission
 * controller.
 */
package it.jalvatia.android.ui.mainscreen

import it.jalvatia.android.utils.permissions.location.LocationPermission

internal suspend fun requestAddonBannerPermission(activity: MainActivity) {
    activity.accessLocationPermissionController().requestPermission(LocationPermission.ADDON_BANNER)
}
