/*
 * Holds the state of one stores map impression, exposed as an Event2 and through the MapViewState
 * and ImpressionPayload interfaces.
 */
package com.melretec.sftracker.dvc.storesmap

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/**
 * All ten fields are mutable and take part in the data class's equals, hashCode and copy, so
 * changing one alters its hash.
 */
data class Impression(
    override var flyerId: Int,
    override var flyerTitle: String,
    override var retailerId: Int,
    override var retailerName: String,
    override var categoryId: Int,
    override var categoryName: String,
    override var currentView: String,
    override var filterCategories: String,
    override var origin: TrackingOrigin,
    override var exit: TrackingOrigin
) : Event2, MapViewState, ImpressionPayload
