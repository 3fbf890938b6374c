/*
 * Shows a long snackbar whose text and action come from the manager's SNACKBAR mapping, in two
 * variants that differ in the action. One opens the landing permission screen in its
 * DONT_ASK_AGAIN state. The other launches the app settings screen through an
 * ActivityResultLauncher, so the caller gets a result back.
 */
package it.jalvatia.android.utils.permissions.location

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import it.jalvatia.android.ui.mainscreen.landingpermission.LandingPermissionNavigator
import it.jalvatia.android.ui.mainscreen.landingpermission.LandingPermissionState
import it.jalvatia.android.utils.ext.styleSnackbar
import it.jalvatia.android.utils.intent.IntentHelper

internal fun showPermissionSnackbar(activity: Activity, view: View, locationPermissionManager: LocationPermissionManager) {
    // A null mapping means no snackbar is shown.
    val mapping = locationPermissionManager.info(LocationPermissionScreen.SNACKBAR) ?: return
    Snackbar.make(view, mapping.messageRes, BaseTransientBottomBar.LENGTH_LONG)
        .setAction(mapping.actionRes) { openLandingPermission(activity, it) }
        .styleSnackbar()
        .show()
}

private fun openLandingPermission(activity: Activity, view: View) {
    activity.startActivity(LandingPermissionNavigator.createIntent(activity, LandingPermissionState.DONT_ASK_AGAIN))
}

/**
 * Same snackbar, but the action goes through locationSettingsLauncher, so the returned result
 * reaches the callback registered with that launcher.
 */
internal fun showLauncherSnackbar(locationSettingsLauncher: ActivityResultLauncher<Intent>, view: View, locationPermissionManager: LocationPermissionManager, activity: Activity) {
    val mapping = locationPermissionManager.info(LocationPermissionScreen.SNACKBAR) ?: return
    Snackbar.make(view, mapping.messageRes, BaseTransientBottomBar.LENGTH_LONG)
        .setAction(mapping.actionRes) { launchPermissionSettings(activity, locationSettingsLauncher, it) }
        .styleSnackbar()
        .show()
}

private fun launchPermissionSettings(activity: Activity, locationSettingsLauncher: ActivityResultLauncher<Intent>, view: View) {
    locationSettingsLauncher.launch(IntentHelper.appSettingsIntent(activity))
}
