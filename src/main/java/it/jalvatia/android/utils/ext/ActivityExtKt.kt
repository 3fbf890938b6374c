/*
 * Wraps ActivityCompat to request a list of permissions and to query the rationale flag.
 */
package it.jalvatia.android.utils.ext

import android.app.Activity

import androidx.core.app.ActivityCompat

fun Activity.requestPermissions(permissions: List<String>, requestPermissionCode: Int) {
    // An empty list returns without issuing any request.
    if (permissions.isEmpty()) return
    ActivityCompat.requestPermissions(this, permissions.toTypedArray(), requestPermissionCode)
}

fun Activity.checkPermissionRationale(permission: String) =
        ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
