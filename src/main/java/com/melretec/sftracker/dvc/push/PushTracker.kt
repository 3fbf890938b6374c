/*
 * Session tracker for push impressions that also keeps an item count and a delete count in its
 * current PushCounter payload. SessionTracker owns the session and sends an Impression to the
 * event bus; the factory builds it from the two origins and the counter's values at that moment.
 * changeListener is handed straight to SessionTracker. Callers set the secondary origin through
 * trackIdentifierType or trackPushDismissal, and the count methods change the payload object in
 * place.
 */
package com.melretec.sftracker.dvc.push

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.DefaultIdentifier

/**
 * Tracks push impressions together with item and delete counts
 * @param eventSink Event bus to receive resulting events
 * @param sessionFactory DeviceSessionConfig
 * @param eventFactory Creates an [Impression] to pass to [eventSink]
 */
class PushTracker(eventSink: EventBus,
                  sessionFactory: SessionConfig,
                  eventFactory: (TrackingOrigin, TrackingOrigin, PushCounter) -> Impression,
                  changeListener: (PrevPayload: PushCounter?, CurrPayload: PushCounter, CountChange: Boolean) -> Unit) :
        SessionTracker<PushCounter, Impression>(eventSink, sessionFactory, eventFactory, changeListener) {

    /**
     * A fresh payload starts with zero items and zero deletions.
     */
    override fun createPayload() = PushCounter.Default()
    fun trackIdentifierType(identifierType: IdentifierType) {
        updateSecondary(identifierType.identifier)
    }

    fun trackPushDismissal() {
        // Dismissal resets the secondary origin to DefaultIdentifier.
        updateSecondary(DefaultIdentifier)
    }

    fun incrementDeleteCount() {
        currentPayloadOrDefault().let { it.deleteCount += 1}
    }

    fun decrementDeleteCount() {
        // Clamped at zero: with deleteCount 0 it stays 0 rather than becoming -1.
        currentPayloadOrDefault().let { it.deleteCount = maxOf(0,it.deleteCount-1) }
    }

    fun setItemCount(_itemCount: Int){
        // Overwrites the count rather than adding to it.
        currentPayloadOrDefault().let { it.itemCount = _itemCount}
    }


    companion object Factory {

        fun create(tracker: Tracker, changeListener:((PrevPayload: PushCounter?, CurrPayload: PushCounter, CountChange: Boolean) -> Unit)): PushTracker {
            val payloadCreator: (TrackingOrigin, TrackingOrigin, PushCounter) -> Impression =
                    ::createPushImpression
            return PushTracker(tracker, DeviceSessionConfig, payloadCreator, changeListener)
        }

        private fun createPushImpression(origin: TrackingOrigin, exit: TrackingOrigin, counter: PushCounter) =
                Impression(counter.itemCount, counter.deleteCount, origin, exit)
    }
}
