/*
 * Thin Activity helpers over ActivityCompat for runtime permissions: one asks whether a rationale
 * should be shown for a permission, and the other starts a permission request.
 */
package it.jalvatia.android.utils.ext

import android.app.Activity
import androidx.core.app.ActivityCompat

internal fun Activity.shouldShowRationale(permission: String): Boolean {
    return ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
}

internal fun Activity.requestPermissionsIfNeeded(
    permissions: List<String>,
    requestCode: Int
) {
    // An empty list returns before any request is made. A non-empty list is always requested,
    // whether or not its permissions are already granted.
    if (permissions.isEmpty()) return

    // The result is delivered to the activity's permission-result callback, tagged with
    // requestCode.
    ActivityCompat.requestPermissions(
        this,
        permissions.toTypedArray(),
        requestCode
    )
}
