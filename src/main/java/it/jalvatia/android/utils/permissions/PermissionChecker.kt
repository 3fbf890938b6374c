package it.jalvatia.android.utils.permissions

/**
 * The runtime permissions the app asks about: location (fine, coarse, background), Bluetooth scan,
 * and whether notifications are enabled.
 */
interface PermissionChecker {
    fun areNotificationsEnabled(): Boolean
    fun hasFineLocation(): Boolean
    fun hasCoarseLocation(): Boolean
    fun isGranted(result: Int): Boolean
    fun hasFullLocation(): Boolean
    fun hasCoarseOnly(): Boolean
    fun hasBackgroundLocation(): Boolean
    fun hasBluetoothScan(): Boolean
    fun isDenied(result: Int): Boolean
}
