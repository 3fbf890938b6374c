/*
 * Turns Android location permission checks and request results into step and state events exposed
 * as shared flows. refresh and checkSystemSettings read the current grants and emit either a
 * request step on stepFlow or a settings state on settingsPermissionResults. A step is meant to
 * become a permission request whose result comes back through onPermissionsResult, where the
 * request code selects how the grant array becomes a LocationPermissionState on permissionResults.
 * States on permissionResults are handed to dialogHandler together with the source last stored by
 * refresh or checkSystemSettings, but only while something collects that flow.
 */
package it.jalvatia.android.utils.permissions.location

import android.Manifest
import android.content.pm.PackageManager
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.utils.permissions.PermissionChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach

class LocationPermissionManager2(
    override val permissionChecker: PermissionChecker,
    private val permissionInfo: LocationSettingsProvider,
    private val preferences: PreferenceStore,
    private val dialogHandler: LocationPermissionEventListener = LocationPermissionEventHandler(preferences)
) : LocationPermissionController {
    /**
     * Source of the flow in progress; set by refresh and checkSystemSettings and read by
     * publishStatus, which does nothing while it is null.
     */
    private var currentSource: LocationPermission? = null
    /**
     * No replay and no buffer: an emit with no active collector is dropped, and with collectors it
     * suspends until each one has taken the value.
     */
    private val stepChannel = MutableSharedFlow<LocationResult2>()
    override val stepFlow: Flow<LocationResult2> = stepChannel.asSharedFlow()

    private val stateChannel = MutableSharedFlow<LocationPermissionState>()
    /**
     * onEach runs once per collector, so dialogHandler hears each state once for every subscriber
     * of permissionResults and not at all when nobody collects.
     */
    private val stateFlow = stateChannel.asSharedFlow().onEach { result -> forwardResult(result) }
    override val permissionResults: Flow<LocationPermissionState>
        get() = stateFlow

    private val settingsChannel = MutableSharedFlow<LocationPermissionState>()
    /**
     * Settings states do not pass through forwardResult, so they never reach dialogHandler.
     */
    private val settingsFlow = settingsChannel.asSharedFlow()
    override val settingsPermissionResults: Flow<LocationPermissionState>
        get() = settingsFlow

    private fun forwardResult(result: LocationPermissionState) {
        publishStatus(result)
    }

    /**
     * Reads only the first entry, which is the background result when called from
     * checkSystemSettings. Example: an entry of DENIED with fine location held gives
     * ONLY_FOREGROUND if the background check callable returns true, else
     * DONT_ASK_AGAIN_FOREGROUND; without fine location the result is NONE.
     */
    private fun computeSettingsStatus(grantResults: IntArray): LocationPermissionState {
        val location = grantResults[0]
        return when {
            permissionChecker.isGranted(location) -> LocationPermissionState.ALL
            permissionChecker.hasFineLocation() -> {
                val askForBackground = permissionInfo.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                if (askForBackground.invoke())
                    LocationPermissionState.ONLY_FOREGROUND
                else
                    LocationPermissionState.DONT_ASK_AGAIN_FOREGROUND
            }
            else -> LocationPermissionState.NONE
        }
    }

    /**
     * Needs at least two entries, foreground then background; [GRANTED, DENIED] gives
     * ONLY_FOREGROUND. When foreground is not granted, NONE is chosen if either check callable
     * returns true, and DONT_ASK_AGAIN otherwise.
     */
    private fun computeFineAndBackgroundStatus(grantResults: IntArray): LocationPermissionState {
        val foreground = grantResults[0]
        val background = grantResults[1]
        return when {
            permissionChecker.isGranted(foreground) && permissionChecker.isGranted(background) -> LocationPermissionState.ALL
            permissionChecker.isGranted(foreground) && permissionChecker.isDenied(background) -> LocationPermissionState.ONLY_FOREGROUND
            permissionInfo.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION).invoke() ||
                    permissionInfo.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION).invoke()
            -> LocationPermissionState.NONE
            else -> LocationPermissionState.DONT_ASK_AGAIN
        }
    }

    /**
     * Treats a granted first entry as ALL; otherwise the fine location check callable decides
     * between NONE and DONT_ASK_AGAIN.
     */
    private fun computeFineStatus(grantResults: IntArray): LocationPermissionState {
        val location = grantResults[0]
        return when {
            permissionChecker.isGranted(location) -> LocationPermissionState.ALL
            permissionInfo.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION).invoke() -> LocationPermissionState.NONE
            else -> LocationPermissionState.DONT_ASK_AGAIN
        }
    }

    private fun hasTwoPermissions(grantResults: IntArray) = grantResults.size == 2

    private suspend fun emitAllStatus(grantResults: IntArray) {
        val status = computeSettingsStatus(grantResults)
        stateChannel.emit(status)
    }

    private suspend fun emitSettingsStatus(grantResults: IntArray) {
        settingsChannel.emit(computeSettingsStatus(grantResults))
    }

    private suspend fun emitFineAndBackgroundStatus(grantResults: IntArray) {
        val status = computeFineAndBackgroundStatus(grantResults)
        stateChannel.emit(status)
    }

    /**
     * Same test as computeFineStatus, but a grant yields ONLY_FOREGROUND instead of ALL.
     */
    private suspend fun emitForegroundStatus(grantResults: IntArray) {
        val location = grantResults[0]
        val status = when {
            permissionChecker.isGranted(location) -> LocationPermissionState.ONLY_FOREGROUND
            permissionInfo.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION).invoke() -> LocationPermissionState.NONE
            else -> LocationPermissionState.DONT_ASK_AGAIN
        }
        stateChannel.emit(status)
    }

    /**
     * Either entry granted is enough for ONLY_FOREGROUND, so [DENIED, GRANTED] gives
     * ONLY_FOREGROUND, while [DENIED, DENIED] falls through to the fine location check callable.
     */
    private suspend fun emitRequestStatus(grantResults: IntArray) {
        if (hasTwoPermissions(grantResults)) {
            val foreground = grantResults[0]
            val background = grantResults[1]

            val status = if (permissionChecker.isGranted(foreground) || permissionChecker.isGranted(background)) {
                LocationPermissionState.ONLY_FOREGROUND
            } else {
                if (permissionInfo.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION).invoke()) LocationPermissionState.NONE else LocationPermissionState.DONT_ASK_AGAIN
            }
            stateChannel.emit(status)
        } else {
            val foreground = grantResults[0]

            val status = when {
                permissionChecker.isGranted(foreground) -> LocationPermissionState.ONLY_FOREGROUND
                permissionInfo.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION).invoke() -> LocationPermissionState.NONE
                else -> LocationPermissionState.DONT_ASK_AGAIN
            }
            stateChannel.emit(status)
        }

    }

    private suspend fun emitSettingsFineStatus(grantResults: IntArray) {
        settingsChannel.emit(computeFineAndBackgroundStatus(grantResults))
    }

    private suspend fun emitSettingsFineOnly(grantResults: IntArray) {
        settingsChannel.emit(computeFineStatus(grantResults))
    }

    private suspend fun emitFineStatus(grantResults: IntArray) {
        stateChannel.emit(computeFineStatus(grantResults))
    }

    /**
     * Emits the background step only when permissionInfo reports Android Q or pre-R and background
     * location is not yet held; otherwise it returns without emitting.
     */
    private suspend fun checkBackgroundLocation() {
        if (!permissionInfo.isAndroidQ() && !permissionInfo.isPreAndroidR()) return
        if (permissionChecker.hasBackgroundLocation()) return
        stepChannel.emit(LocationResult2.LOCATION_BACKGROUND)
    }

    /**
     * Converts held grants into PackageManager codes so checkSystemSettings can reuse the compute
     * functions written for real grant arrays.
     */
    private fun Boolean.toRequestCode(): Int {
        return when (this) {
            true -> PackageManager.PERMISSION_GRANTED
            false -> PackageManager.PERMISSION_DENIED
        }
    }

    private fun publishStatus(status: LocationPermissionState) {
        val source = currentSource ?: return
        dialogHandler.onPermissionStateChanged(source, status)
    }

    /**
     * Without fine location, the first matching platform check picks one request step, and if none
     * matches nothing is emitted. With fine location held, only the background step may follow.
     */
    override suspend fun refresh(source: LocationPermission) {
        this.currentSource = source

        if (!permissionChecker.hasFineLocation()) {
            when {
                permissionInfo.isPreAndroidQ() -> stepChannel.emit(LocationResult2.LOCATION_PRE_ANDROID_Q)
                permissionInfo.isAndroidQ() -> stepChannel.emit(LocationResult2.LOCATION_ANDROID_Q)
                permissionInfo.isAndroidR() -> stepChannel.emit(LocationResult2.LOCATION_ANDROID_R)
                permissionInfo.isPostAndroidR() -> stepChannel.emit(LocationResult2.LOCATION_POST_ANDROID_R)
            }
            return
        }
        checkBackgroundLocation()
    }

    /**
     * Builds a synthetic [fine, background] grant array from the current grants. Pre-Q reads only
     * the fine entry. With fine held, only the background entry is passed, so
     * computeSettingsStatus sees background at index 0. Otherwise both entries are judged
     * together.
     */
    override suspend fun checkSystemSettings() {
        currentSource = LocationPermission.SYSTEM_SETTINGS
        val foreground = permissionChecker.hasFineLocation().toRequestCode()
        val background = permissionChecker.hasBackgroundLocation().toRequestCode()
        val requestCodes = intArrayOf(foreground, background)
        if (permissionInfo.isPreAndroidQ()) {
            emitSettingsFineOnly(requestCodes)
            return
        }
        if (permissionChecker.hasFineLocation()) {
            emitSettingsStatus(intArrayOf(background))
            return
        }
        emitSettingsFineStatus(requestCodes)
    }

    override suspend fun onPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Empty results are dropped before any entry is indexed.
        if (grantResults.isEmpty()) return

        // Request codes used by requestLocationPermission
        when (requestCode) {
            900 -> emitFineStatus(grantResults)
            901 -> emitFineAndBackgroundStatus(grantResults)
            902 -> emitForegroundStatus(grantResults)
            903 -> emitRequestStatus(grantResults)
            // The background-only result is judged by computeSettingsStatus on its single entry;
            // request codes not listed here emit nothing.
            904 -> emitAllStatus(grantResults)
        }
    }
}
