/*
 * Immutable record of a flyer video view reaching a percentile in a given mode.
 */
package com.melretec.sftracker.dvc.video

import com.melretec.sftracker.base.event.Event2

data class ViewVideoEvent(val flyerId: Int,
                          val flyerGibId: String,
                          val percentile: Int,
                          val mode: VideoMode):Event2 {
    /**
     * Uses the "ViewVideo" label.
     */
    override fun toString(): String {
        return "ViewVideo(flyerId=$flyerId, flyerGibId=$flyerGibId, percentile=$percentile, mode=$mode)"
    }
}
