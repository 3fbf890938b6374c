/*
 * Reports flyer menu interactions to an analytics provider under two event names: bi for button
 * events and ei for index item events. Every payload carries the flyer id and page as text, and an
 * act field marks impressions with i and clicks with c.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.dvc.viewer.flyermenu.ButtonClick
import com.melretec.sftracker.dvc.viewer.flyermenu.ButtonImpression
import com.melretec.sftracker.dvc.viewer.flyermenu.IndexImpressionEvent
import com.melretec.sftracker.dvc.viewer.flyermenu.ItemSelected
import com.melretec.sftracker.dvc.viewer.flyermenu.processor.FlyerMenuProcessor

internal class FlyerMenuTracker(
    private val provider: AnalyticsProvider3,
) : FlyerMenuProcessor() {

    /**
     * Clicks and impressions on a button share the name bi, so act is the only field that tells
     * them apart.
     */
    override fun onButtonClick(event: ButtonClick) {
        provider.track("bi", mapOf(
            "fid" to event.flyerId.toString(),
            "fp" to event.flyerPage.toString(),
            "act" to "c",
        ))
    }

    override fun onButtonImpression(event: ButtonImpression) {
        provider.track("bi", mapOf(
            "fid" to event.flyerId.toString(),
            "fp" to event.flyerPage.toString(),
            "act" to "i",
        ))
    }

    /**
     * Item events add the retailer id as text; only a selection also adds index_entry with the
     * item's label.
     */
    override fun onItemImpression(event: IndexImpressionEvent) {
        provider.track("ei", mapOf(
            "fid" to event.flyerId.toString(),
            "fp" to event.flyerPage.toString(),
            "retailer_id" to event.retailerId.toString(),
            "act" to "i",
        ))
    }

    override fun onItemSelected(event: ItemSelected) {
        provider.track("ei", mapOf(
            "fid" to event.flyerId.toString(),
            "fp" to event.flyerPage.toString(),
            "retailer_id" to event.retailerId.toString(),
            "index_entry" to event.itemLabel,
            "act" to "c",
        ))
    }
}
