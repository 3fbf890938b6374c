/*
 * Decides whether the position reported by the provider differs from the one seen last. Each call
 * that finds a session also sends a localization tracking event. The last accepted location id is
 * the only state kept between calls.
 */
package it.jalvatia.android.ui.mainscreen.sequentialevent

import com.melretec.location.data.model.LocationDetails
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import it.jalvatia.android.utils.connection.ConnectionChecker

class LocationChangeDetector(
    private val connectionChecker: ConnectionChecker,
    private val locationSource: PositionProvider,
    private val sessionTracker: Tracker,
    private val eventSender: TrackingEventSender = TrackingEventSender(
        connectionChecker = connectionChecker,
        locationSource = locationSource,
        sessionTracker = sessionTracker
    )
) {
    /**
     * Null until the first accepted location, so the first check with a session and a non-GPS fix
     * always returns true.
     */
    private var lastLocationId: String? = null

    fun hasLocationChanged(): Boolean {
        val currentSession = locationSource.sessionId
        if (currentSession == null) {
            return false
        }

        eventSender.sendTrackingEvent()

        val location = locationSource.location
        val isGpsResult = location?.let {
            it.name.isNullOrEmpty() && it.type == LocationDetails.GPS
        } ?: false

        if (isGpsResult) {
            return false
        }

        val incomingId = location?.id
        val previousId = lastLocationId

        // A prefix match counts as unchanged. Stored "AB12" and incoming "AB" give false and leave
        // the stored id as it is.
        if (previousId != null && previousId.startsWith(incomingId!!)) {
            return false
        }

        lastLocationId = incomingId
        return true
    }
}
