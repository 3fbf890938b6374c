package com.melretec.sftracker.dvc.searchresults

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.search.SearchResourceType
import com.melretec.sftracker.dvc.searchresults.ImpressionFields.ImpressionFieldsImpl

/**
 * Tracker responsible for producing Impression events
 * @see ImpressionEvent
 */
class ImpressionTracker(
    eventSink: EventBus,
    config: SessionConfig,
    eventFactory: (TrackingOrigin, TrackingOrigin, ImpressionFields) -> ImpressionEvent,
    changeListener: (ImpressionFields, ImpressionFields, Boolean) -> Unit
) :
    SessionTracker<ImpressionFields, ImpressionEvent>(eventSink, config, eventFactory, changeListener) {
    /**
     * Each new payload starts from the ImpressionFieldsImpl defaults.
     */
    override fun createPayload(): ImpressionFieldsImpl = ImpressionFieldsImpl()

    fun setCity(city: String) {
        currentPayloadOrDefault().city = city
    }

    fun setNumberProductsShown(numberShown: Int) {
        currentPayloadOrDefault().numberProductsShown = numberShown
    }

    /**
     * Sets the suggestion that has been selected for search
     * @param suggestionId - the identifier of the suggestion that has been selected for search
     * @param suggestionName - the actual name of the suggestion
     * @param suggestionType - the type of the suggestion that has been selected for search
     */
    fun setSuggestion(suggestionId: Int, suggestionName: String?, suggestionType: SearchResourceType?) {
        // A null name is stored as an empty string. searchedText is always overwritten with the
        // suggestion name, so any earlier searched text is replaced.
        currentPayloadOrDefault().apply {
            this.suggestionId = suggestionId
            this.suggestionName = suggestionName ?: ""
            this.searchedText = suggestionName ?: ""
            this.suggestionType = suggestionType
        }
    }

    /**
     * Hands the origin to the base session's updateSecondary; the setters above only change the
     * payload.
     */
    fun track(origin: TrackingOrigin) {
        super.updateSecondary(origin)
    }

    /**
     * Factory for producing [ImpressionTracker] instances
     */
    companion object {
        /**
         * Uses DeviceSessionConfig and the shared eventFactory; the Tracker is passed where an
         * EventBus is expected.
         */
        fun create(
            tracker: Tracker,
            changeListener: (ImpressionFields, ImpressionFields, Boolean) -> Unit
        ): ImpressionTracker =
            ImpressionTracker(tracker, DeviceSessionConfig, eventFactory, changeListener)

        /**
         * Copies each payload field into a new event, so later changes to the mutable payload
         * don't alter an event already built.
         */
        private fun createEvent(
            origin: TrackingOrigin,
            exit: TrackingOrigin,
            payload: ImpressionFields
        ): ImpressionEvent =
            ImpressionEvent(
                suggestionId = payload.suggestionId,
                suggestionName = payload.suggestionName,
                suggestionType = payload.suggestionType,
                searchedText = payload.searchedText,
                numberProductsShown = payload.numberProductsShown,
                city = payload.city,
                origin = origin,
                exit = exit
            )

        private val eventFactory: (TrackingOrigin, TrackingOrigin, ImpressionFields) -> ImpressionEvent = ::createEvent
    }
}
