/*
 * Keeps the stored push flag in line with the system notification permission and reports each
 * stored change to the tracker as a response from settings.
 */
package it.jalvatia.android.ui.splashsequantial.notification

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.userpermission.NotificationPermissionType
import com.melretec.sftracker.dvc.userpermission.OnNotificationPermissionRequestResponse
import com.melretec.sftracker.dvc.userpermission.PermissionSource

import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.utils.permissions.PermissionChecker

class PushPermissionSyncer(
    private val preferences: PreferenceStore,
    private val permissions: PermissionChecker,
    private val tracker: Tracker = TrackerSingleton.claim()
) : PermissionSyncer {

    /**
     * The event is tracked before the preference is written, so every stored value here has a
     * matching PUSH_ON or PUSH_OFF event.
     */
    private fun updatePushPermission(isGranted: Boolean) {
        tracker.track(
            OnNotificationPermissionRequestResponse(
                if (isGranted) NotificationPermissionType.PUSH_ON else NotificationPermissionType.PUSH_OFF,
                PermissionSource.SETTINGS
            )
        )
        preferences.setPushEnabled(isGranted)
    }

    // Stores and tracks the permission when it was never stored or has changed since
    override fun sync() {
        val isGranted = permissions.isNotificationPermissionGranted()
        // On first run nothing is stored, so the current value is saved even if unchanged; after
        // that, an equal stored flag means no work.
        if (!preferences.hasPushPermissionStatus()) {
            updatePushPermission(isGranted)
        } else if (isGranted != preferences.isPushEnabled()) {
            updatePushPermission(isGranted)
        }
    }
}
