/*
 * Binds the connection checker, position provider and tracker once so the static localization
 * event call can be made with no arguments.
 */
package it.jalvatia.android.ui.mainscreen.sequentialevent

import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import it.jalvatia.android.analytics.trackingevents.ui.LocalizationEventSender
import it.jalvatia.android.utils.connection.ConnectionChecker

class TrackingEventSender(
    private val connectionChecker: ConnectionChecker,
    private val locationSource: PositionProvider,
    private val sessionTracker: Tracker
) {
    /**
     * Called by LocationChangeDetector on each check that finds an active session.
     */
    fun sendTrackingEvent() {
        LocalizationEventSender.sendLocalizationEvent(
            locationSource,
            sessionTracker,
            connectionChecker
        )
    }
}
