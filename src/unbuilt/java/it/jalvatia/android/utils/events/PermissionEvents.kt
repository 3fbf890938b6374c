/*
 * Tracks the GPS permission state in PreferenceStore and emits OnUserGpsPermissionResponse when it
 * changes. syncPermission picks between a first-time path (nothing stored yet) and a settings path
 * that compares against the live grants. updatePermission handles explicit changes from a
 * caller-given source and UI element.
 */
package it.jalvatia.android.utils.events

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.userpermission.GpsPermissionType
import com.melretec.sftracker.dvc.userpermission.OnUserGpsPermissionResponse
import com.melretec.sftracker.dvc.userpermission.PermissionSource
import com.melretec.sftracker.dvc.userpermission.UiElement
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.utils.permissions.PermissionChecker

fun syncPermission(
    preferenceStore: PreferenceStore,
    permissionChecker: PermissionChecker,
    tracker: Tracker = TrackerSingleton.instance.claim()
) {
    val oldPermission = preferenceStore.currentGpsPermissionType()
    // First run: nothing stored yet. The app path always stores a value, so later calls take the
    // else branch.
    if (oldPermission.isPermissionUnset()) {
        applyAppPermission(preferenceStore, permissionChecker, tracker)
    } else {
        val newPermission = permissionChecker.mapPermission()
        // A stored NO_GPS is never replaced here. Example: stored WHEN_USE_APP_OK and both grants
        // now present gives ALWAYS, which is stored and tracked with source SETTINGS.
        if (
            oldPermission != newPermission &&
            !oldPermission.isNoGpsPermission()
        ) {
            preferenceStore.setCurrentGpsPermissionType(newPermission)
            tracker.track(
                OnUserGpsPermissionResponse(
                    oldPermission,
                    newPermission,
                    PermissionSource.SETTINGS
                )
            )
        }
    }
}

/**
 * Background alone, without foreground, still falls through to WHEN_USE_APP_DENY. Foreground
 * decides every case.
 */
fun PermissionChecker.mapPermission(): GpsPermissionType {
    if (isForegroundGranted() && !isBackgroundGranted()) {
        return GpsPermissionType.WHEN_USE_APP_OK
    }
    if (isForegroundGranted() && isBackgroundGranted()) {
        return GpsPermissionType.ALWAYS
    }
    return GpsPermissionType.WHEN_USE_APP_DENY
}

/**
 * Same mapping as mapPermission, except that the no-foreground case yields NO_GPS instead of
 * WHEN_USE_APP_DENY.
 */
fun PermissionChecker.mapPermissionOrNull(): GpsPermissionType {
    if (isForegroundGranted() && !isBackgroundGranted()) {
        return GpsPermissionType.WHEN_USE_APP_OK
    }
    if (isForegroundGranted() && isBackgroundGranted()) {
        return GpsPermissionType.ALWAYS
    }
    return GpsPermissionType.NO_GPS
}

private fun GpsPermissionType?.isNoGpsPermission(): Boolean = this == GpsPermissionType.NO_GPS

private fun GpsPermissionType?.isPermissionUnset(): Boolean = this == null

private fun applyAppPermission(
    preferenceStore: PreferenceStore,
    permissionChecker: PermissionChecker,
    tracker: Tracker
) {
    val newPermission = permissionChecker.mapPermissionOrNull()
    // The value is stored even when it is NO_GPS, which makes the stored state non-null. Only the
    // tracking step is skipped for NO_GPS.
    preferenceStore.setCurrentGpsPermissionType(newPermission)
    if (!newPermission.isNoGpsPermission()) {
        tracker.track(
            OnUserGpsPermissionResponse(permissionTypeNew = newPermission, source = PermissionSource.APP)
        )
    }
}

fun updatePermission(
    preferenceStore: PreferenceStore,
    oldPermission: GpsPermissionType?,
    newPermission: GpsPermissionType,
    source: PermissionSource,
    elementId: UiElement?,
    tracker: Tracker
) {
    // An equal pair returns early with no write or event. A null old value with any new value
    // counts as a change.
    if (oldPermission == newPermission) return
    preferenceStore.setCurrentGpsPermissionType(newPermission)
    tracker.track(OnUserGpsPermissionResponse(oldPermission, newPermission, source, elementId))
}
