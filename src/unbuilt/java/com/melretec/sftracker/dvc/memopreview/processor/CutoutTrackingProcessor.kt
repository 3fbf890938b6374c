/*
 * Translates the three flyer cutout events into named tracking calls: f_cutout_cta, f_cutout_i and
 * f_cutout_save. Each call sends utm_medium through idOf and the flyer id as a string. The map
 * passes through dropNullValues before it reaches the provider.
 */
package com.melretec.sftracker.dvc.memopreview.processor

import com.melretec.sftracker.base.adapter.providers.EventTrackingProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.memopreview.FlyerCutOutCtaClickEvent
import com.melretec.sftracker.dvc.memopreview.FlyerCutOutImpressionEvent
import com.melretec.sftracker.dvc.memopreview.FlyerCutOutSaveCtaClickEvent

class CutoutTrackingProcessor(private val tracker: EventTrackingProvider): CutoutEventProcessor() {
    /**
     * Clicks and impressions send the same three attributes, including has_tag, and differ only in
     * event name.
     */
    override fun onCutoutCta(event: FlyerCutOutCtaClickEvent) {
        tracker.trackEvent(
            "f_cutout_cta",
            dropNullValues(
                mapOf(
                    "utm_medium" to idOf(event.utmMedium),
                    "fid" to event.flyerId.toString(),
                    "has_tag" to event.hasTag
                )
            )
        )
    }


    override fun onCutoutImpression(event: FlyerCutOutImpressionEvent) {
        tracker.trackEvent(
            "f_cutout_i",
            dropNullValues(
                mapOf(
                    "utm_medium" to idOf(event.utmMedium),
                    "fid" to event.flyerId.toString(),
                    "has_tag" to event.hasTag
                )
            )
        )
    }

    /**
     * Save clicks carry no has_tag entry, only utm_medium and fid.
     */
    override fun onCutoutSave(event: FlyerCutOutSaveCtaClickEvent) {
        tracker.trackEvent(
            "f_cutout_save",
            dropNullValues(
                mapOf(
                    "utm_medium" to idOf(event.utmMedium),
                    "fid" to event.flyerId.toString()
                )
            )
        )
    }

    private companion object CutoutTracker
}
