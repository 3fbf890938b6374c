/*
 * Adapts an Activity to PermissionChecker. hasPermission returns the activity's
 * shouldShowRationale result for the given permission name.
 */
package it.jalvatia.android.ui.mainscreen.bluetooth.handler

import android.app.Activity
import it.jalvatia.android.utils.ext.shouldShowRationale

class ActivityPermissionChecker(private val activity: Activity) : PermissionChecker {
    override fun hasPermission(permission: String): Boolean =
        activity.shouldShowRationale(permission)
}
