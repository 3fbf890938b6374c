/*
 * Reports whether the app holds fine or coarse location permission, checked anew through
 * ContextCompat.checkSelfPermission on every property read, with nothing cached.
 */
package com.melretec.location.permission

import android.Manifest.permission
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal class AndroidLocationPermissionChecker(private val context: Context) :
    LocationPermissionChecker {

    override val hasFineLocationPermission: Boolean
        get() = isGranted(ContextCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION))
    override val hasCoarseLocationPermission: Boolean
        get() = isGranted(ContextCompat.checkSelfPermission(context, permission.ACCESS_COARSE_LOCATION))

    /**
     * Only PERMISSION_GRANTED yields true; any other code gives false.
     */
    fun isGranted(permissionCode: Int): Boolean {
        return (permissionCode == PackageManager.PERMISSION_GRANTED)
    }
}
