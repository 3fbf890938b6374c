/*
 * Collects the state of one viewer session in a mutable ViewerState payload and hands it to
 * SessionTracker, which turns it into a FlyerClosed event through the eventBuilder lambda. Callers
 * build a session with Factory.create, fill the payload through the set, mark and increment
 * methods, and record interaction origins through dispatch or the fixed on methods, each of which
 * calls updateSecondary. Every setter writes to whatever currentPayloadOrDefault returns, so
 * values written earlier in the session stay until they are overwritten.
 */
package com.melretec.sftracker.device.viewer

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.FlyerType
import com.melretec.sftracker.dvc.session.identifiers.BackEventId
import com.melretec.sftracker.dvc.session.identifiers.CloseEventId
import com.melretec.sftracker.dvc.session.identifiers.DismissEventId
import com.melretec.sftracker.dvc.session.identifiers.DvcTrackingDefaults
import com.melretec.sftracker.dvc.session.identifiers.ErrorEventId
import com.melretec.sftracker.dvc.session.identifiers.LoadEventId
import com.melretec.sftracker.dvc.session.identifiers.PrevEventId
import com.melretec.sftracker.dvc.session.identifiers.RetryEventId
import com.melretec.sftracker.dvc.session.identifiers.SwipeEventId
import com.melretec.sftracker.dvc.session.identifiers.TapEventId

/**
 * The factory and changed lambdas are passed unchanged to SessionTracker; changed receives the old
 * payload, the new payload and whether the origin changed.
 */
class ViewerSession(
    base: EventBus,
    config: SessionConfig,
    factory: (current: TrackingOrigin, previous: TrackingOrigin, payload: ViewerState) -> FlyerClosed,
    changed: (old: ViewerState, new: ViewerState, changedOrigin: Boolean) -> Unit
) : SessionTracker<ViewerState, FlyerClosed>(
    base,
    config,
    factory,
    changed
) {
    companion object Factory {
        // Builds the closing event from the collected session payload
        private val eventBuilder: (TrackingOrigin, TrackingOrigin, ViewerState) -> FlyerClosed = { current, previous, payload ->
            with(payload) {
                // Copies every payload field one to one; the current origin becomes trackingOrigin
                // and the previous one becomes originName.
                FlyerClosed(
                    pageIndex = pageIndex,
                    sessionId = sessionId,
                    source = source,
                    visible = visible,
                    clicked = clicked,
                    offsetX = offsetX,
                    offsetY = offsetY,
                    itemCount = itemCount,
                    title = title,
                    totalPages = totalPages,
                    subtitle = subtitle,
                    label = label,
                    retryCount = retryCount,
                    loading = loading,
                    caption = caption,
                    sortOrder = sortOrder,
                    enabled = enabled,
                    trackingOrigin = current,
                    originName = previous
                )
            }
        }

        /**
         * Fixes the config to DeviceSessionConfig and the factory to eventBuilder, so only the
         * changed callback differs between sessions built here.
         */
        fun create(
            base: Tracker,
            changed: (old: ViewerState, new: ViewerState, changedOrigin: Boolean) -> Unit
        ) = ViewerSession(
            base = base,
            config = DeviceSessionConfig,
            factory = eventBuilder,
            changed = changed
        )
    }

    /**
     * Each new payload starts from the ViewerStateImpl defaults: nullable fields null, counters
     * and offsets 0, and flags false except enabled.
     */
    override fun createPayload(): ViewerState.ViewerStateImpl = ViewerState.ViewerStateImpl()

    fun setSourceData(pageIndex: Int, sessionId: String?, source: FlyerType, visible: Boolean) {
        // A null sessionId leaves the stored one in place, so a call with a value followed by a
        // call with null keeps the first value; the other three fields are overwritten on every
        // call.
        sessionId?.let {
            currentPayloadOrDefault().sessionId = it
        }

        currentPayloadOrDefault().apply {
            this.pageIndex = pageIndex
            this.source = source
            this.visible = visible
        }
    }

    fun incrementRetryCount(){
        currentPayloadOrDefault().apply {
            // Adds to the stored count rather than setting it; starting from the default 0, three
            // calls leave retryCount at 3.
            this.retryCount += 1
        }
    }

    /**
     * Both offsets replace the earlier values; they are not summed.
     */
    fun setOffsets(offsetX: Int, offsetY:Int){
        currentPayloadOrDefault().apply {
            this.offsetX = offsetX
            this.offsetY = offsetY
        }
    }

    /**
     * Nothing in this class sets clicked back to false.
     */
    fun markClicked(){
        currentPayloadOrDefault().clicked = true
    }

    fun setTotalPagesAndTitle(itemCount: Int, title: String?) {
        // itemCount is written on every call, while a null title leaves the stored title
        // unchanged.
        currentPayloadOrDefault().apply {
            this.itemCount = itemCount
        }

        title?.let {
            currentPayloadOrDefault().title = it
        }
    }

    /**
     * A null label is ignored, and the earlier label is kept.
     */
    fun updateLabel(label: String?) {
        label?.let {
            currentPayloadOrDefault().label = it
        }
    }

    /**
     * totalPages is always replaced; subtitle follows the same keep-on-null rule as title.
     */
    fun setPageData(total: Int, subtitle: String?) {
        currentPayloadOrDefault().apply {
            this.totalPages = total
        }

        subtitle?.let {
            currentPayloadOrDefault().subtitle = it
        }
    }

    /**
     * caption is a non-null String here, so unlike the other text setters this one always
     * overwrites.
     */
    fun setSortOrderAndCaption(sortOrder: Int, caption: String) {
        currentPayloadOrDefault().apply {
            this.sortOrder = sortOrder
            this.caption = caption
        }
    }

    /**
     * Lets the caller pass any origin; the on methods below make the same call with a fixed
     * identifier.
     */
    fun dispatch(origin: TrackingOrigin) {
        updateSecondary(origin)
    }

    fun onLoad() {
        updateSecondary(LoadEventId)
    }

    fun onError() {
        updateSecondary(ErrorEventId)
    }

    fun onDismiss() {
        updateSecondary(DismissEventId)
    }

    fun onSwipe() {
        updateSecondary(SwipeEventId)
    }

    fun onClose() {
        updateSecondary(CloseEventId)
    }

    fun onTap(){
        updateSecondary(TapEventId)
    }

    fun onPrev() {
        updateSecondary(PrevEventId)
    }

    fun onNext() {
        updateSecondary(DvcTrackingDefaults)
    }

    fun onBack() {
        updateSecondary(BackEventId)
    }

    fun onRetry() {
        updateSecondary(RetryEventId)
    }
}
