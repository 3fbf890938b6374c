package com.melretec.sftracker.dvc.headeradvertising.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.headeradvertising.CampaignClickEvent
import com.melretec.sftracker.dvc.headeradvertising.CampaignImpressionEvent
import com.melretec.sftracker.dvc.headeradvertising.ClickEvent
import com.melretec.sftracker.dvc.headeradvertising.ImpressionEvent

abstract class HeaderAdvertisingEventProcessor: EventProcessor {

    /**
     * The first matching check wins, so each event reaches at most one handler, and campaign types
     * are tested before plain click and impression. An event matching none of the four is dropped
     * without error.
     */
    final override fun dispatch(event: Event) {
        if (event is CampaignClickEvent) {
            return onCmpClicked(event)
        }
        if (event is CampaignImpressionEvent) {
            return onCmpShown(event)
        }
        if (event is ClickEvent) {
            return onAdClicked(event)
        }
        if (event is ImpressionEvent) {
            return onAdShown(event)
        }
    }

    abstract fun onCmpClicked(event: CampaignClickEvent)

    abstract fun onCmpShown(event: CampaignImpressionEvent)

    abstract fun onAdClicked(event: ClickEvent)

    abstract fun onAdShown(event: ImpressionEvent)
}
