/*
 * Storage permission checks on a nullable Context.
 */
package it.jalvatia.android.ui.viewer.page.utility

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import it.jalvatia.android.data.local.preference.PreferenceStore

private fun Context?.isPermissionGranted(permission: String) =
    this?.let {
        (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(it, permission))
    } ?: false

/**
 * True when the PreferenceStore override is enabled, without any permission check; otherwise a
 * null context counts as not granted.
 */
fun Context?.hasStoragePermission(preferenceStore: PreferenceStore) =
    preferenceStore.isStorageOverrideEnabled() || isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
