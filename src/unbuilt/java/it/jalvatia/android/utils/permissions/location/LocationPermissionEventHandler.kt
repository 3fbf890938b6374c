/*
 * Reacts to a location permission state change. It maps the state and the permission to tracker
 * types, turns on Localytics location monitoring when foreground or always access is granted, then
 * records the change through updatePermission. Tracker and Localytics settings have defaults but
 * can be injected, and preferences supply the last GPS permission type that was stored.
 */
package it.jalvatia.android.utils.permissions.location

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.userpermission.GpsPermissionType
import it.jalvatia.android.analytics.localytics.LocalyticsSdkWrapper
import it.jalvatia.android.analytics.localytics.LocalyticsSettings
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.utils.events.updatePermission

/**
 * [LocationPermissionEventHandler] is custom [LocationPermissionEventListener] which manages analytics tracking
 * and other side effects for location permission events.
 *
 * @property preferences [PreferenceStore]
 * @property tracker [TrackerSingleton]
 * @property localytics [LocalyticsSdkWrapper]
 */
class LocationPermissionEventHandler(
    private val preferences: PreferenceStore,
    private val tracker: Tracker = TrackerSingleton.instance.claim(),
    private val localytics: LocalyticsSettings = LocalyticsSdkWrapper()
) : LocationPermissionEventListener {

    override fun onPermissionStateChanged(
        permission: LocationPermission,
        state: LocationPermissionState
    ) {
        // The state alone decides the GPS permission type; the permission decides the UI element
        // and user permission types that are reported.
        val permissionType = state.toLocationPermission()
        val uiElementType = permission.toButtonType()
        val userPermissionType = permission.toUserPermissionType()

        // The two deny types leave monitoring untouched, so this handler only ever enables it and
        // never turns it off.
        when (permissionType) {
            GpsPermissionType.NO_GPS, GpsPermissionType.WHEN_USE_APP_DENY -> Unit
            GpsPermissionType.WHEN_USE_APP_OK, GpsPermissionType.ALWAYS -> localytics.enableLocationMonitoring()
        }
        // Runs on every call after the monitoring step. It passes both the previously stored type
        // read from preferences and the new type.
        updatePermission(
            preferences,
            preferences.getLastGpsPermissionType(),
            permissionType,
            userPermissionType,
            uiElementType,
            tracker
        )
    }

}
