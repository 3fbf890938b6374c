/*
 * Event built by SearchSessionTracker's reducer from the collected search state plus origin and
 * exit. Its four state fields are var because it also implements MutableSearchState.
 */
package com.melretec.sftracker.dvc.search

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload

data class SearchImpression(
    override var searchedText: String,
    override var numberRetailers: Int,
    override var city: String,
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin,
    override var clearRecent: Boolean
) : Event2, MutableSearchState, ImpressionPayload
