/*
 * Immutable record of a video being played from a flyer, dispatched to video event processors.
 */
package com.melretec.sftracker.dvc.video

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class PlayVideoEvent(
        val flyerId: Int,
        val flyerGibId: String,
        val utmMedium: TrackingOrigin,
        val utmSource: String?,
        val origin: TrackingOrigin): Event2 {
        /**
         * Labels the output "PlayVideo" rather than the class name.
         */
        override fun toString(): String {
                return "PlayVideo(flyerId=$flyerId, flyerGibId=$flyerGibId, utmMedium=$utmMedium, utmSource=$utmSource, origin=$origin)"
        }
}
