/*
 * Impression is the finished store details event. It holds the payload fields as mutable
 * properties plus a fixed origin and exit, and it implements both ImpressionData and
 * ImpressionPayload.
 */
package com.melretec.sftracker.dvc.storedetails

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.base.session.payload.ImpressionPayload

data class Impression(
    override var storeId: Int,
    override var retailerId: Int,
    override var retailerName: String,
    override var categoryId: Int,
    override var categoryName: String,
    override var numberFlyerShown: Int,
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin
) : TrackingEvent, ImpressionData, ImpressionPayload
