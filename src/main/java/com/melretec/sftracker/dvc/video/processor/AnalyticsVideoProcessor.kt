/*
 * Turns play and view video events into named analytics calls with short string keys. Ids and
 * numbers are converted to strings, and each map passes through dropNullValues before it is
 * tracked.
 */
package com.melretec.sftracker.dvc.video.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.video.PlayVideoEvent
import com.melretec.sftracker.dvc.video.ViewVideoEvent

/** Event processor which converts video events to analytics events on a supplied analytics provider. */
class AnalyticsVideoProcessor(private val sink: AnalyticsProvider3): VideoEventProcessor() {

    override fun onPlayVideo(event: PlayVideoEvent) {
        // Play events are tracked as "pv"; a missing utmSource is sent as an empty string rather
        // than omitted.
        sink.track("pv", mapOf(
                "fid" to event.flyerId.toString(),
                "fgid" to event.flyerGibId,
                "utmm" to event.utmMedium.idOf(),
                "utms" to (event.utmSource ?: ""),
                "origin" to event.origin.idOf()).dropNullValues())
    }

    override fun onViewVideo(event: ViewVideoEvent) {
        // View events are tracked as "vv", with the percentile under "pvv".
        sink.track("vv", mapOf(
                "fid" to event.flyerId.toString(),
                "fgid" to event.flyerGibId,
                "pvv" to event.percentile.toString(),
                "mode" to event.mode.trackingName()
        ).dropNullValues())
    }

    private companion object
}
