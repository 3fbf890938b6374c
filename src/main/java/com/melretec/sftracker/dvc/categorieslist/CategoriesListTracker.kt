/*
 * Tracks the categories list screen as a session. The base SessionTracker is given an empty
 * payload and a builder that makes an Impression from the origin and exit. Each trackXAction call
 * marks a user action by passing an identifier object to updateSecondary, and the base class
 * decides what that records.
 */
package com.melretec.sftracker.dvc.categorieslist

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.base.session.payload.Payload
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.BackIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CloseIdentifier
import com.melretec.sftracker.dvc.session.identifiers.IdentifierL
import com.melretec.sftracker.dvc.session.identifiers.SelectIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ViewIdentifier

class CategoriesListTracker(
    eventBus: EventBus,
    config: SessionConfig,
    impressionBuilder: (TrackingOrigin, TrackingOrigin, Payload.Empty) -> Impression
) :
    SessionTracker<Payload.Empty, Impression>(
        eventBus,
        config,
        impressionBuilder
    ) {

    /**
     * The screen carries no extra data, so every session uses the shared Payload.Empty object.
     */
    override fun createPayload(): Payload.Empty {
        return Payload.Empty
    }

    /**
     *  view
     */
    fun trackFirstAction() {
        this.updateSecondary(ViewIdentifier)
    }

    /**
     * This passes IdentifierL to updateSecondary and, unlike its neighbours, has no action label.
     */
    fun trackSecondAction() {
        this.updateSecondary(IdentifierL)
    }

    /**
     * select
     */
    fun trackThirdAction() {
        this.updateSecondary(SelectIdentifier)
    }

    /**
     * back
     */
    fun trackFourthAction() {
        this.updateSecondary(BackIdentifier)
    }

    /**
     * close
     */
    fun trackFifthAction() {
        this.updateSecondary(CloseIdentifier)
    }

    companion object {

        /**
         * The Tracker is passed as the event bus, which compiles only because Tracker is an
         * EventBus. This also fixes the device session config and the impression builder below.
         */
        fun create(tracker: Tracker) =
            CategoriesListTracker(tracker, DeviceSessionConfig, IMPRESSION_BUILDER)

        /**
         * The builder ignores the empty payload and copies only origin and exit into the
         * Impression.
         */
        private val IMPRESSION_BUILDER: (
            TrackingOrigin,
            TrackingOrigin,
            Payload.Empty
        ) -> Impression =
            { origin, exit, _ -> Impression(origin, exit) }
    }
}
