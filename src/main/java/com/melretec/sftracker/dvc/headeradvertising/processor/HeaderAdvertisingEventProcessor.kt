/*
 * Routes a generic Event to one of four typed handlers that subclasses implement; dispatch is
 * final, so subclasses change behaviour only through those handlers.
 */
package com.melretec.sftracker.dvc.headeradvertising.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.headeradvertising.CampaignClick
import com.melretec.sftracker.dvc.headeradvertising.CampaignImpression
import com.melretec.sftracker.dvc.headeradvertising.Click
import com.melretec.sftracker.dvc.headeradvertising.Impression

abstract class HeaderAdvertisingEventProcessor: EventProcessor {

    /**
     * The type checks run in this order and the first match returns, so an event matching several
     * types reaches only the earliest handler, and an event matching none is dropped without any
     * call.
     */
    final override fun dispatch(event: Event) {
        if (event is CampaignClick) {
            return onCmpClicked(event)
        }
        if (event is CampaignImpression) {
            return onCmpShown(event)
        }
        if (event is Click) {
            return onAdClicked(event)
        }
        if (event is Impression) {
            return onAdShown(event)
        }
    }

    abstract fun onCmpClicked(event: CampaignClick)

    abstract fun onCmpShown(event: CampaignImpression)

    abstract fun onAdClicked(event: Click)

    abstract fun onAdShown(event: Impression)
}
