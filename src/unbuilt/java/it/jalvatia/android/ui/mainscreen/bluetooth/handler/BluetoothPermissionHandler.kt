/*
 * Maps Bluetooth permission state to PermissionStatus. The current status comes straight from
 * PermissionManager. A request result array is classified by its first entry and, on denial, by
 * the checker's answer for BLUETOOTH_SCAN.
 */
package it.jalvatia.android.ui.mainscreen.bluetooth.handler

import android.Manifest
import it.jalvatia.android.utils.permissions.PermissionManager

class BluetoothPermissionHandler(
    private val checker: PermissionChecker,
    private val permissionManager: PermissionManager
) : BluetoothPermissionChecker {

    override fun getPermissionStatus(): PermissionStatus =
        if (permissionManager.isGranted()) PermissionStatus.GRANTED else PermissionStatus.NOT_GRANTED

    override fun resolveRequestResult(results: IntArray): PermissionStatus =
        when {
            // An empty array counts as a plain denial, so results[0] below is only read when at
            // least one entry exists.
            results.isEmpty() -> PermissionStatus.NOT_GRANTED
            permissionManager.isGrantedResult(results[0]) -> PermissionStatus.GRANTED
            // A denied first result becomes DONT_ASK_AGAIN when the checker returns false for
            // BLUETOOTH_SCAN, and NOT_GRANTED otherwise.
            !checker.hasPermission(Manifest.permission.BLUETOOTH_SCAN) -> PermissionStatus.DONT_ASK_AGAIN
            else -> PermissionStatus.NOT_GRANTED
        }
}
