/*
 * Tracks one search session on top of the generic SessionTracker, with MutableSearchState as its
 * payload and SearchImpression as its result. The setters write search fields into the payload
 * returned by currentPayloadOrDefault, and each emit method passes a fixed object to
 * updateSecondary. The Factory supplies DeviceSessionConfig and a reducer that copies the four
 * state fields alongside origin and exit. Callers therefore provide only a tracker and a change
 * listener.
 */
package com.melretec.sftracker.dvc.search

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.DvcSourceType
import com.melretec.sftracker.dvc.session.identifiers.IdentifierG
import com.melretec.sftracker.dvc.session.identifiers.IdentifierH
import com.melretec.sftracker.dvc.session.identifiers.IdentifierI
import com.melretec.sftracker.dvc.session.identifiers.IdentifierI3
import com.melretec.sftracker.dvc.session.identifiers.IdentifierL
import com.melretec.sftracker.dvc.session.identifiers.IdentifierU
import com.melretec.sftracker.dvc.session.identifiers.IdentifierV

/**
 * The reducer and changeListener go straight to the base class. This class adds only payload
 * creation, field setters and the emit methods.
 */
class SearchSessionTracker(
    eventBus: EventBus,
    config: SessionConfig,
    reducer: (TrackingOrigin, TrackingOrigin, MutableSearchState) -> SearchImpression,
    changeListener: (MutableSearchState, MutableSearchState, Boolean) -> Unit
) : SessionTracker<MutableSearchState, SearchImpression>(eventBus, config, reducer, changeListener) {

    /**
     * Returns a new state with all defaults, which gives the payload its initial values.
     */
    override fun createPayload(): MutableSearchState.SearchStateImpl {
        return MutableSearchState.SearchStateImpl()
    }

    /**
     * Each setter changes the payload object returned by currentPayloadOrDefault; this class
     * stores none of these values itself.
     */
    fun setSearchedText(searchedText: String) {
        currentPayloadOrDefault().searchedText = searchedText
    }

    fun setNumberRetailers(numberRetailers: Int) {
        currentPayloadOrDefault().numberRetailers = numberRetailers
    }

    fun setCity(city: String) {
        currentPayloadOrDefault().city = city
    }

    /**
     * Takes no argument and can only set the flag to true. Nothing here sets it back to false;
     * only a new payload from createPayload starts at false.
     */
    fun setClearRecent() {
        currentPayloadOrDefault().clearRecent = true
    }

    /**
     * Each emit method passes one fixed object to updateSecondary. emitIdentifierR passes
     * DvcSourceType.
     */
    fun emitIdentifierL() = updateSecondary(IdentifierL)
    fun emitIdentifierG() = updateSecondary(IdentifierG)
    fun emitIdentifierI() = updateSecondary(IdentifierI)
    fun emitIdentifierV() = updateSecondary(IdentifierV)
    fun emitIdentifierU() = updateSecondary(IdentifierU)
    fun emitIdentifierR() = updateSecondary(DvcSourceType)
    fun emitIdentifierH() = updateSecondary(IdentifierH)
    fun emitIdentifierI3() = updateSecondary(IdentifierI3)

    companion object Factory {

        // Passes the Tracker itself as the event bus, together with DeviceSessionConfig and the
        // shared private reducer.
        fun create(
            tracker: Tracker,
            changeListener: (MutableSearchState, MutableSearchState, Boolean) -> Unit
        ) = SearchSessionTracker(tracker, DeviceSessionConfig, reducer, changeListener)

        // Builds the impression from the session's origin, exit and collected search state.
        private val reducer: (TrackingOrigin, TrackingOrigin, MutableSearchState) -> SearchImpression = ::toImpression

        // Arguments match the SearchImpression constructor by position. Reordering its parameters
        // could silently swap searchedText and city, which are both String, or origin and exit,
        // which are both TrackingOrigin.
        private fun toImpression(origin: TrackingOrigin, exit: TrackingOrigin, state: MutableSearchState) =
            SearchImpression(
                state.searchedText,
                state.numberRetailers,
                state.city,
                origin,
                exit,
                state.clearRecent
            )
    }
}
