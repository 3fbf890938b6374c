/*
 * On each new LocationData, first updates the mobile user. It does this through a
 * MobileUserUpdater built from the activity's tagging handler, location settings, connection
 * helper, preferences and session store. It then resolves the GPS permission and syncs the
 * location mode with the location mapped to a tracking location.
 */
package it.jalvatia.android.ui.mainscreen

import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.LocationMapper
import it.jalvatia.android.session.mobileuser.MobileUserUpdater
import it.jalvatia.android.utils.events.resolvePermission
import it.jalvatia.android.utils.events.syncLocationMode
import kotlinx.coroutines.flow.FlowCollector

internal class SyncLocationCollector(private val activity: MainActivity) : FlowCollector<LocationData> {

    override suspend fun emit(value: LocationData) {
        // A new updater is built for every emitted location, so it reads the activity's current
        // collaborators each time.
        MobileUserUpdater.create(
            activity.taggingHandler,
            activity.getLocationSettings(),
            activity.getConnectionHelper(),
            activity.getUserPreferences(),
            activity.getSessionUserStore()
        ).update()

        // Permission is resolved only after the user update has been requested.
        val gpsPermission = resolvePermission(activity.accessPermissionHandler())

        syncLocationMode(
            tagging = activity.taggingHandler,
            permission = gpsPermission,
            location = LocationMapper.toTrackingLocation(value, activity.getLocationSettings())
        )
    }
}
