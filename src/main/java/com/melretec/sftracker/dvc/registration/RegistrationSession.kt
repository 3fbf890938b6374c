/*
 * Tracks a registration session on top of SessionTracker and keeps a RegistrationData.Default
 * payload. Callers edit that payload through the small setters. Only selectRegistrationType and
 * complete call updateSecondary, with RegistrationTypeSelectedId and SessionEndId. The companion's
 * reducer turns origin, exit and payload into a RegistrationImpression.
 */
package com.melretec.sftracker.dvc.registration

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.RegistrationTypeSelectedId
import com.melretec.sftracker.dvc.session.identifiers.SessionEndId

class RegistrationSession(
    eventBus: EventBus,
    sessionConfig: SessionConfig,
    sessionFactory: (TrackingOrigin, TrackingOrigin, RegistrationData) -> RegistrationImpression,
    changeListener: (RegistrationData, RegistrationData, Boolean) -> Unit

) : SessionTracker<RegistrationData, RegistrationImpression>(eventBus, sessionConfig, sessionFactory, changeListener) {

    override fun createPayload(): RegistrationData.Default {
        return RegistrationData.Default()
    }

    /**
     * Both fields are written before updateSecondary, so the update sees the new type and
     * categories.
     */
    fun selectRegistrationType(registrationType: RegistrationType, chosenCategories: List<Int>) {
        currentPayloadOrDefault().registrationType = registrationType
        currentPayloadOrDefault().chosenCategories = chosenCategories
        updateSecondary(RegistrationTypeSelectedId)
    }

    /**
     * Changes no field and only signals the session end through SessionEndId.
     */
    fun complete() {
        updateSecondary(SessionEndId)
    }

    /**
     * This method, markError and setRegistrationStep only change the payload and do not call
     * updateSecondary themselves.
     */
    fun clearError() {
        currentPayloadOrDefault().errorOccurred = false
    }

    fun markError() {
        currentPayloadOrDefault().errorOccurred = true
    }

    fun setRegistrationStep(registrationStep: RegistrationStep) {
        currentPayloadOrDefault().registrationStep = registrationStep
    }

    companion object Factory {
        /**
         * Shared factory lambda that create passes to every session, so all sessions build
         * impressions the same way.
         */
        val reducer: (TrackingOrigin, TrackingOrigin, RegistrationData) -> RegistrationImpression

        init {
            reducer = { origin, exit, data ->
                buildImpression(
                    origin,
                    exit,
                    data
                )
            }
        }

        /**
         * The tracker is passed as the event bus, and every session built here uses
         * DeviceSessionConfig.
         */
        fun create(
            tracker: Tracker,
            changeListener: (RegistrationData, RegistrationData, Boolean) -> Unit

        ) =
            RegistrationSession(tracker, DeviceSessionConfig, reducer, changeListener)
    }
}

/**
 * Copies the four payload fields in declaration order, then origin and exit, matching the
 * RegistrationImpression constructor.
 */
private fun buildImpression(
    origin: TrackingOrigin,
    exit: TrackingOrigin,
    data: RegistrationData
) = RegistrationImpression(
    data.chosenCategories,
    data.registrationType,
    data.registrationStep,
    data.errorOccurred,
    origin,
    exit
)
