/*
 * Sends sort-menu open and selection events to AnalyticsProvider3 under SortFlyers keys, with the
 * routing coming from SortEventProcessor.process.
 */
package com.melretec.sftracker.dvc.flyerbycategory.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.dvc.flyerbycategory.SortFlyerOpenEvent
import com.melretec.sftracker.dvc.flyerbycategory.SortFlyerSelectEvent

class SortAnalyticsProcessor(private val tracker: AnalyticsProvider3) : SortEventProcessor() {
    override fun onSortOpen(event: SortFlyerOpenEvent) {
        tracker.track("SortFlyers/Open", mapOf("category_id" to event.categoryId.toString()))
    }

    override fun onSortSelect(event: SortFlyerSelectEvent) {
        // categoryId is sent as its string form, while sortOrder is passed through unchanged.
        tracker.track("SortFlyers/Select", mapOf("category_id" to event.categoryId.toString(),
                "sort_order" to event.sortOrder))
    }
}
