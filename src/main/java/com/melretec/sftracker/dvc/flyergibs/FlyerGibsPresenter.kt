/*
 * Tracks a flyer gib collection impression as a session. SessionTracker manages the session and
 * its payload, and this subclass supplies a fresh MutableImpressionState along with setters that
 * write the collection id and title into the current payload. When an event is built, the
 * companion's eventFactory copies that state, together with the origin and exit, into a
 * FlyerGibEvent.Impression. Values set after that call do not reach the event already built.
 */
package com.melretec.sftracker.dvc.flyergibs

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.DvcSourceType

class FlyerGibsPresenter(
    eventSink: EventBus,
    sessionConfig: SessionConfig,
    eventFactory: (TrackingOrigin, TrackingOrigin, ImpressionState) -> FlyerGibEvent.Impression,
    changeListener: (ImpressionState, ImpressionState, Boolean) -> Unit
) : SessionTracker<ImpressionState, FlyerGibEvent.Impression>(
    eventSink,
    sessionConfig,
    eventFactory,
    changeListener
) {
    override fun createPayload(): ImpressionState.MutableImpressionState = ImpressionState.MutableImpressionState()

    fun dismiss() {
        // Hands DvcSourceType to the base class as the secondary value; SessionTracker decides
        // what that changes in the session.
        updateSecondary(DvcSourceType)
    }

    fun setCollectionId(collectionId: Int) {
        currentPayloadOrDefault().collectionId = collectionId
    }

    fun setCollectionTitle(collectionTitle: String) {
        currentPayloadOrDefault().collectionTitle = collectionTitle
    }


    companion object Factory {
        /**
         * Tracks a FlyerGib group impression session
         *
         * @param tracker The tracker instance to send events to
         * @param changeListener A listener to receive state changes for the presenter
         */
        fun create(
            tracker: Tracker,
            changeListener: (ImpressionState, ImpressionState, Boolean) -> Unit
        ) =
            FlyerGibsPresenter(tracker, DeviceSessionConfig, eventFactory, changeListener)

        /**
         * The factory reads id and title from the state it receives, so a payload that was never
         * set yields MutableImpressionState's defaults.
         */
        private val eventFactory: (TrackingOrigin, TrackingOrigin, ImpressionState) -> FlyerGibEvent.Impression =
            { origin, exit, state -> FlyerGibEvent.Impression(state.collectionId, state.collectionTitle, origin, exit) }
    }

}
