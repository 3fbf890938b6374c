/*
 * Top-level functions that link the bottom bar to a storage-permission prompt and record when that
 * permission is finally refused. attachBottomBarListener registers a listener whose shopping list
 * item may launch FeatureDiscoveryActivity through the builder. The prompt appears only while
 * READ_EXTERNAL_STORAGE is not granted and the stored dismissed flag is not set.
 * checkStoragePermission reads the per-permission extras that the activity puts in its result
 * intent.
 */
package it.jalvatia.android.ui.mainscreen.featurediscovery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifiers
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.ui.mainscreen.bottombar.BottomBarController
import it.evsaria.android.R

fun checkStoragePermission(
    context: Activity,
    activity: Intent,
    preferences: PreferenceStore
) {
    // The default is GRANTED, so an intent without this extra never marks the permission as
    // denied.
    val state = activity.getIntExtra(Manifest.permission.READ_EXTERNAL_STORAGE,
            PackageManager.PERMISSION_GRANTED)
    if (PackageManager.PERMISSION_GRANTED != state &&
            !ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
        // the permission was denied and no rationale may be shown anymore
        preferences.markStoragePermissionDenied()
    }
}

fun attachBottomBarListener(
    context: AppCompatActivity,
    preferences: PreferenceStore,
    controller: BottomBarController,
    helper: ActivityResultLauncher<Intent>
) = controller.addSelectionListener {
    onBottomBarItemSelected(context, helper, preferences, it)
}

private fun onBottomBarItemSelected(
    context: AppCompatActivity,
    helper: ActivityResultLauncher<Intent>,
    preferences: PreferenceStore,
    item: MenuItem
): Boolean = when (item.itemId) {
    R.id.bottom_bar_shoppinglist -> {
        showStoragePermissionFeature(context, helper, preferences)
        true
    }
    else -> true
}

private fun showStoragePermissionFeature(
    context: AppCompatActivity,
    helper: ActivityResultLauncher<Intent>,
    preferences: PreferenceStore
) {
    if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
        if (!preferences.isStorageFeatureDismissed()) {
            // The stored count is checked before it is incremented: stored values 0, 1 and 2 show
            // nothing, 3 shows the prompt and then 6, so it appears on the 4th, 7th, 10th
            // selection and so on.
            val feature_discovery_count = preferences.getStorageFeatureCount()
            if (feature_discovery_count > 0 &&
                    feature_discovery_count % 3 == 0) {
                FeatureDiscoveryIntentBuilder(
                        artworkResId = R.drawable.artwork_screenshot,
                        positiveResId = R.string.memo_feature_positive_allow,
                        negativeResId = android.R.string.cancel,
                        messageResId = R.string.memo_feature_message_permission,
                        source = SessionIdentifiers)
                        .withPermissions(true,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .show(context, helper)
            }
            // The count grows on every selection that reaches this branch, whether or not the
            // prompt was shown.
            preferences.setStorageFeatureCount(feature_discovery_count + 1)
        }
    }
}
