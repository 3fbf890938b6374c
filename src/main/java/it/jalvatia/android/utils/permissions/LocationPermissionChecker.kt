/*
 * Answers runtime permission questions for a Context by passing each permission to
 * ContextCompat.checkSelfPermission and comparing the code with PackageManager constants. The
 * combined checks are built from the single ones: full location needs fine plus background, and
 * coarse-only needs coarse without fine. The background and Bluetooth scan checks return true
 * without asking when the isBelowAndroid10 or not-isAndroid12OrAbove flags hold.
 */
package it.jalvatia.android.utils.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.melretec.common.utils.isAndroid12OrAbove
import com.melretec.common.utils.isBelowAndroid10

class LocationPermissionChecker(
    private val context: Context
) : PermissionChecker {

    override fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    override fun hasFineLocation(): Boolean {
        val result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        return isGranted(result)
    }

    override fun hasCoarseLocation(): Boolean {
        val result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        return isGranted(result)
    }

    override fun isGranted(result: Int): Boolean = result == PackageManager.PERMISSION_GRANTED

    override fun hasFullLocation(): Boolean {
        // Both must hold; when isBelowAndroid10 is set this reduces to fine location alone,
        // because hasBackgroundLocation then returns true.
        return hasFineLocation() &&
            hasBackgroundLocation()
    }

    override fun hasCoarseOnly(): Boolean {
        // A granted fine permission makes this false even when coarse is also granted.
        return hasCoarseLocation() && !hasFineLocation()
    }

    override fun hasBackgroundLocation(): Boolean {
        if (isBelowAndroid10) return true

        val result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        return isGranted(result)
    }

    override fun hasBluetoothScan(): Boolean {
        if (!isAndroid12OrAbove) return true

        val result = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN)
        return isGranted(result)
    }

    /**
     * Matches only PERMISSION_DENIED, so a code that is neither constant gives false from both
     * this and isGranted.
     */
    override fun isDenied(result: Int): Boolean = result == PackageManager.PERMISSION_DENIED

}
