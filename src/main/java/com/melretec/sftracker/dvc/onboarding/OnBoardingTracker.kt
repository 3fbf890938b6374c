/*
 * Builds onboarding impressions on top of SessionTracker. Each payload starts with both GPS flags
 * false, and skipGps and tapGpsButton set flags on the current payload. The reducer then copies
 * those flags, together with origin and exit, into an Impression. create wires an instance to a
 * Tracker, which serves as the event bus, with the default device session config.
 */
package com.melretec.sftracker.dvc.onboarding

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.onboarding.OnBoardingPayload.OnBoardingPayloadImpl
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier

class OnBoardingTracker(
    eventBus: EventBus,
    config: SessionConfig,
    factory: ((TrackingOrigin, TrackingOrigin, OnBoardingPayload) -> Impression)
): SessionTracker<OnBoardingPayload, Impression>(
    eventBus,
    config,
    factory
) {
    override fun createPayload(): OnBoardingPayloadImpl {
        return OnBoardingPayloadImpl()
    }

    /**
     * Pushes with origin SessionIdentifier.DEFAULT. Whether anything is sent depends on
     * pushIfNotNull in SessionTracker.
     */
    fun trackImpression() {
        pushIfNotNull(origin = SessionIdentifier.DEFAULT)
    }

    fun skipGps() {
        currentPayloadOrDefault().gpsSkip = true
    }

    fun tapGpsButton() {
        currentPayloadOrDefault().gpsTapButton = true
    }

    companion object OnBoardingTrackerFactory {
        private val reducer: ((TrackingOrigin, TrackingOrigin, OnBoardingPayload) -> Impression) =
            { origin, exit, payload ->
                Impression(payload.gpsSkip, payload.gpsTapButton, origin, exit)
            }

        fun create(tracker: Tracker) =
            OnBoardingTracker(
                tracker,
                DeviceSessionConfig.DEFAULT,
                reducer
            )
    }

}
