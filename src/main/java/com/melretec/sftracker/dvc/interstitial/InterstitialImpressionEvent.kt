package com.melretec.sftracker.dvc.interstitial

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

/**
 * Event fired when an interstitial is shown.
 *
 * It contains the origin of the interstitial and its advertiser campaign, if any.
 *
 * @see InterstitialEventProcessor
 */
data class InterstitialImpressionEvent(val identifier: TrackingOrigin, val campaignId: String?): Event2 {
    /**
     * The "Impression" prefix distinguishes this from the click event, which has identical fields;
     * campaignId prints as "null" when absent.
     */
    override fun toString(): String = "Impression(identifier=$identifier, campaignId=$campaignId)"
}
