/*
 * Turns each request step emitted by the location permission manager into a runtime permission
 * request on an Activity or Fragment. Each step uses its own request code from 900 to 904. Those
 * codes must match the ones onPermissionsResult switches on, since that is how the returned grant
 * array gets interpreted.
 */
package it.jalvatia.android.utils.permissions.location

import android.Manifest
import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.melretec.common.utils.isAndroid10OrAbove

import it.jalvatia.android.utils.ext.requestPermissionsIfNeeded
import it.jalvatia.android.utils.permissions.LocationPermissionChecker

/**
 * activity is untyped, and anything that is neither an Activity nor a Fragment causes no request.
 * context is used only to check coarse location for the post-R step.
 */
internal fun LocationResult2.requestLocationPermission(context: Context, activity: Any?) {
    when (this) {
        LocationResult2.LOCATION_PRE_ANDROID_Q -> {
            val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            if (activity is Activity) {
                activity.requestPermissionsIfNeeded(permissions, 900)
            } else if (activity is Fragment) {
                activity.requestPermissionsIfNeeded(permissions, 900)
            }
        }
        LocationResult2.LOCATION_ANDROID_Q -> {
            // Fine and background are asked for together, so the 901 result has two entries in
            // this order; below Android 10 the list is empty.
            val permissions = if (isAndroid10OrAbove) {
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            } else {
                emptyList()
            }
            if (activity is Activity) {
                activity.requestPermissionsIfNeeded(permissions, 901)
            } else if (activity is Fragment) {
                activity.requestPermissionsIfNeeded(permissions, 901)
            }
        }
        LocationResult2.LOCATION_ANDROID_R -> {
            val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            if (activity is Activity) {
                activity.requestPermissionsIfNeeded(permissions, 902)
            } else if (activity is Fragment) {
                activity.requestPermissionsIfNeeded(permissions, 902)
            }
        }
        LocationResult2.LOCATION_POST_ANDROID_R -> {
            // If coarse is already held, only fine is requested, giving one result entry.
            // Otherwise fine and coarse are asked for together, giving [fine, coarse], and
            // emitRequestStatus accepts a grant of either.
            val permissions = if (LocationPermissionChecker(context).hasCoarseLocation()) {
                listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }
            if (activity is Activity) {
                activity.requestPermissionsIfNeeded(permissions, 903)
            } else if (activity is Fragment) {
                activity.requestPermissionsIfNeeded(permissions, 903)
            }
        }
        LocationResult2.LOCATION_BACKGROUND -> {
            // Background alone, so the 904 result has a single entry read at index 0.
            val permissions = if (isAndroid10OrAbove) {
                listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                emptyList()
            }
            if (activity is Activity) {
                activity.requestPermissionsIfNeeded(permissions, 904)
            } else if (activity is Fragment) {
                activity.requestPermissionsIfNeeded(permissions, 904)
            }
        }
    }
}
