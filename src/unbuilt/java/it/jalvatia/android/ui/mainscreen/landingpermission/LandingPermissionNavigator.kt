/*
 * Builds the intent that opens LandingPermissionActivity and stores the state under the key the
 * activity reads.
 */
package it.jalvatia.android.ui.mainscreen.landingpermission

import android.app.Activity
import android.content.Intent

fun createIntent(activity: Activity, landingExtra: LandingPermissionState): Intent {
    return Intent(activity, LandingPermissionActivity::class.java)
        .putExtra(".landingExtra", landingExtra)
}
