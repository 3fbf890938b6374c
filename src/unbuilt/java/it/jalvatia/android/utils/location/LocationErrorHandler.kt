/*
 * Reacts to a location-settings ApiException. RESOLUTION_REQUIRED on a resolvable exception
 * launches its resolution intent through the given launcher. SETTINGS_CHANGE_UNAVAILABLE shows the
 * no-position-services toast. A null exception or any other status code does nothing.
 */
package it.jalvatia.android.utils.location

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import it.jalvatia.android.utils.ToastUtils
import it.evsaria.android.R

private fun requestResolution(
    activity: Activity,
    e: ResolvableApiException,
    registerForActivityResult: ActivityResultLauncher<IntentSenderRequest>,
) {
    // Any Throwable from launch is caught and replaced by a long toast, so the caller never sees
    // it.
    try {
        registerForActivityResult.launch(
            IntentSenderRequest.Builder(e.resolution).build(),
        )
    } catch (_: Throwable) {
        ToastUtils.showToast(
            activity,
            Toast.LENGTH_LONG,
            activity.getString(R.string.dialog_no_position_services),
        )
    }
}

/**
 * Delegates to ToastUtils.showNoPositionServices; no dialog is built here.
 */
private fun showSettingsDialog(activity: Activity) {
    ToastUtils.showNoPositionServices(activity)
}

fun handleLocationError(
    appCompatActivity: AppCompatActivity,
    e: ApiException?,
    registerForActivityResult: ActivityResultLauncher<IntentSenderRequest>,
) {
    // A null e gives a null status code, which matches no branch.
    when (e?.statusCode) {
        CommonStatusCodes.RESOLUTION_REQUIRED ->
            (e as? ResolvableApiException)?.let {
                requestResolution(
                    activity = appCompatActivity,
                    e = it,
                    registerForActivityResult = registerForActivityResult,
                )
            }

        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> showSettingsDialog(appCompatActivity)
    }
}
