/*
 * Tracks a highlight screen session on top of SessionTracker, with HighlightState as the live
 * payload and HighlightImpression as the event built from it. Callers change the current payload
 * through the two setters and record user actions with the track methods, each of which hands one
 * identifier to updateSecondary. The companion's create supplies DeviceSessionConfig and a factory
 * that snapshots the payload into an impression, while the caller supplies the change listener.
 */
package com.melretec.sftracker.dvc.highlight

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.BackIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CategoryIdentifier
import com.melretec.sftracker.dvc.session.identifiers.CloseIdentifier
import com.melretec.sftracker.dvc.session.identifiers.DismissIdentifier
import com.melretec.sftracker.dvc.session.identifiers.DvcSourceType
import com.melretec.sftracker.dvc.session.identifiers.ErrorEventId
import com.melretec.sftracker.dvc.session.identifiers.HighlightIdentifier
import com.melretec.sftracker.dvc.session.identifiers.LoadIdentifier
import com.melretec.sftracker.dvc.session.identifiers.MenuIdentifier
import com.melretec.sftracker.dvc.session.identifiers.NavigateIdentifier
import com.melretec.sftracker.dvc.session.identifiers.OpenIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PanelIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PromoIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SelectIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifiers
import com.melretec.sftracker.dvc.session.identifiers.SwipeIdentifier
import com.melretec.sftracker.dvc.session.identifiers.TapIdentifier
import com.melretec.sftracker.dvc.session.identifiers.ViewIdentifier

/**
 * All four constructor arguments go straight to SessionTracker. The changeListener receives the
 * before and after states and a screenEnter flag, and this class does no handling of its own.
 */
class HighlightTracker(
        eventBus: EventBus,
        payloadFactory: SessionConfig,
        impressionFactory: (TrackingOrigin, TrackingOrigin, HighlightState) -> HighlightImpression,
        changeListener: (before: HighlightState, after: HighlightState, screenEnter: Boolean) -> Unit
) : SessionTracker<HighlightState, HighlightImpression> (eventBus,
        payloadFactory, impressionFactory, changeListener) {

    companion object {

        /**
         * Stored as a function value so that create can pass it to the constructor; it only
         * forwards to createImpression.
         */
        private val impressionFactory: (TrackingOrigin, TrackingOrigin, HighlightState) -> HighlightImpression = { origin, exit, payload -> createImpression(origin, exit, payload) }

        /**
         * Copies the Int and Boolean out of the payload into a new impression, so later setter
         * calls on the live payload do not change an impression already built.
         */
        private fun createImpression(origin: TrackingOrigin, exit: TrackingOrigin, payload: HighlightState): HighlightImpression {
            return HighlightImpression(
                    categoriesShown = payload.getCategoriesShown(),
                    locationBarShown = payload.isLocationBarShown(),
                    origin = origin,
                    exit = exit
            )
        }

        /**
         * The Tracker is passed where the constructor expects an EventBus, and DeviceSessionConfig
         * fills the SessionConfig slot.
         */
        fun create(tracker: Tracker, changeListener: (before: HighlightState, after: HighlightState, screenEnter: Boolean) -> Unit): HighlightTracker {
            return HighlightTracker(tracker, DeviceSessionConfig, impressionFactory, changeListener)
        }
    }

    /**
     * Each call returns a new Impl with zero categories and the location bar off, matching Impl's
     * own defaults.
     */
    override fun createPayload(): HighlightState.Impl = HighlightState.Impl(
            categoriesShown = 0,
            locationBarShown = false
    )

    /**
     * Writes into the payload returned by currentPayloadOrDefault; this class keeps no separate
     * field for the value.
     */
    fun setLocationBarShown(locationBarShown: Boolean) {
        currentPayloadOrDefault().setLocationBarShown(locationBarShown)
    }

    fun setCategoriesShown(categoriesShown: Int) {
        currentPayloadOrDefault().setCategoriesShown(categoriesShown)
    }

    /**
     * The track methods differ only in the identifier passed to updateSecondary, which does the
     * session work.
     */
    fun trackCategory()  {
        this.updateSecondary(CategoryIdentifier)
    }

    fun trackView()  {
        this.updateSecondary(ViewIdentifier)
    }

    fun trackDismiss()  {
        this.updateSecondary(DismissIdentifier)
    }

    fun trackSessionIdentifiers()  {
        this.updateSecondary(SessionIdentifiers)
    }

    fun trackLoad()  {
        this.updateSecondary(LoadIdentifier)
    }

    fun trackHighlight()  {
        this.updateSecondary(HighlightIdentifier)
    }

    fun trackClose()  {
        this.updateSecondary(CloseIdentifier)
    }

    fun trackMenu()  {
        this.updateSecondary(MenuIdentifier)
    }

    fun trackNavigate()  {
        this.updateSecondary(NavigateIdentifier)
    }

    fun trackOpen()  {
        this.updateSecondary(OpenIdentifier)
    }

    fun trackPanel()  {
        this.updateSecondary(PanelIdentifier)
    }

    fun trackPromo()  {
        this.updateSecondary(PromoIdentifier)
    }

    fun trackSourceType()  {
        this.updateSecondary(DvcSourceType)
    }

    fun trackError()  {
        this.updateSecondary(ErrorEventId)
    }

    fun trackBack()  {
        this.updateSecondary(BackIdentifier)
    }

    fun trackSwipe()  {
        this.updateSecondary(SwipeIdentifier)
    }

    /**
     * Unlike the other track methods, this builds a new TapIdentifier on every call instead of
     * passing a shared value.
     */
    fun trackTap()  {
        this.updateSecondary(TapIdentifier())
    }

    fun trackSelect()  {
        this.updateSecondary(SelectIdentifier)
    }

}
