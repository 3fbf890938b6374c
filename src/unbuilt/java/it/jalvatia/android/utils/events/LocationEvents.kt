/*
 * Keeps the stored location mode in step with a new LocationDetails and reports real changes to
 * the tracker. Both the stored and the new value are mapped to LocationType first, and only a
 * mappable, different new mode causes a write plus one LocationModeChangedEvent.
 */
package it.jalvatia.android.utils.events

import com.melretec.location.data.model.LocationDetails
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.userlocationmode.LocationModeChangedEvent
import com.melretec.sftracker.dvc.userlocationmode.LocationType
import com.melretec.sftracker.dvc.userpermission.GpsPermissionType
import it.jalvatia.android.data.local.preference.PreferenceStore

private fun LocationType.isGpsMode(): Boolean = this == LocationType.GPS

/**
 * The else branch covers a null receiver and any LocationDetails value other than the three
 * listed. Both map to null.
 */
private fun LocationDetails?.toUserLocationMode(): LocationType? = when (this) {
    LocationDetails.DEFAULT -> LocationType.DEFAULT
    LocationDetails.MANUAL -> LocationType.MANUAL
    LocationDetails.GPS -> LocationType.GPS
    else -> null
}

/**
 * When tracker is omitted, TrackerSingleton.instance.claim() is evaluated on each call.
 */
fun syncLocationMode(
    preferenceStore: PreferenceStore,
    gpsPermission: GpsPermissionType,
    newLocationMode: LocationDetails,
    tracker: Tracker = TrackerSingleton.instance.claim()
) {
    val oldLocationMode = preferenceStore.currentLocationMode().toUserLocationMode()
    val newMode = newLocationMode.toUserLocationMode()
    // Example: stored MANUAL and new GPS leads to storing GPS and tracking (GPS, MANUAL,
    // gpsPermission). Stored GPS and new GPS does nothing. An unmappable new value does nothing
    // even if the stored one differs.
    if (newMode != null && oldLocationMode != newMode) {
        preferenceStore.setCurrentLocationMode(newLocationMode)
        tracker.track(
            LocationModeChangedEvent(
                newMode,
                oldLocationMode,
                gpsPermission.takeIf { newMode.isGpsMode() }
            )
        )
    }
}
