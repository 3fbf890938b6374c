/*
 * Models the event raised on a double-tap zoom in the viewer, with nullable flyer tracking fields,
 * a required product id, and a toString that prints it as DoubleTapZoom.
 */
package com.melretec.sftracker.device.viewer

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.shared.FlyerTrackingInfo

data class DoubleTapZoomEvent(
    override val flyerId: Int?,
    override val flyerTitle: String?,
    override val flyerPremium: Boolean?,
    val productId: String,
    val productTitle: String?
) : Event2, FlyerTrackingInfo {
    override fun toString(): String =
        "DoubleTapZoom(flyerId=$flyerId, flyerTitle=$flyerTitle, flyerPremium=$flyerPremium, " +
            "productId=$productId, productTitle=$productTitle)"
}
