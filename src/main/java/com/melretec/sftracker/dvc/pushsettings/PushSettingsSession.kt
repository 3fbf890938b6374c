/*
 * Tracks a visit to the push settings screen as a session whose PushSettingsState payload collects
 * the old and new category lists. The factory handed to SessionTracker builds a
 * PushSettingsImpression from origin, exit and that state. Callers build it through create, which
 * binds the device session config and the impression factory, then set the categories through the
 * two setters.
 */
package com.melretec.sftracker.dvc.pushsettings

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig

class PushSettingsSession(
        eventBus: EventBus,
        sessionConfig: SessionConfig,
        sessionFactory: (TrackingOrigin, TrackingOrigin, PushSettingsState) -> PushSettingsImpression,
        changeListener: (PushSettingsState?, PushSettingsState, Boolean) -> Unit
) : SessionTracker<PushSettingsState, PushSettingsImpression>(
        eventBus, sessionConfig, sessionFactory, changeListener
) {

    /**
     * Fresh payloads start with both category lists empty.
     */
    override fun createPayload() = PushSettingsState.Default()

    fun setNewCategories(list: List<Int>) {
        // Writes through to the payload from currentPayloadOrDefault and replaces the whole list
        // rather than merging into it.
        currentPayloadOrDefault().newCategories = list
    }

    fun setOldCategories(list: List<Int>) {
        currentPayloadOrDefault().oldCategories = list
    }

    companion object Factory {

        /**
         * Copies the state's list references at build time, so later setter calls replace the
         * state's lists, not the impression's.
         */
        private fun createImpression(
                origin: TrackingOrigin,
                exit: TrackingOrigin,
                state: PushSettingsState,
        ) = PushSettingsImpression(
                state.oldCategories,
                state.newCategories,
                origin,
                exit,
        )

        private val impressionFactory: (TrackingOrigin, TrackingOrigin, PushSettingsState) -> PushSettingsImpression =
                ::createImpression

        /**
         * The Tracker is passed as the EventBus, and DeviceSessionConfig fixes the session
         * settings, so callers supply only the change listener.
         */
        fun create(
                tracker: Tracker,
                changeListener: (PushSettingsState?, PushSettingsState, Boolean) -> Unit
        ) = PushSettingsSession(
                tracker,
                DeviceSessionConfig,
                impressionFactory,
                changeListener
        )
    }
}
