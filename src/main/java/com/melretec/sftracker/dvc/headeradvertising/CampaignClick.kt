/*
 * Event carrying a tracking origin and a campaign id for a campaign click.
 */
package com.melretec.sftracker.dvc.headeradvertising

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event

data class CampaignClick(
    val identifier: TrackingOrigin,
    val campaignId: String
) : Event
