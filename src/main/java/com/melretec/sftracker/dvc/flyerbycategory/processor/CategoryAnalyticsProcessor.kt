/*
 * Turns category impression and screen-enter events into analytics tags sent through
 * AnalyticsProvider2, with the routing to these two handlers coming from
 * CategoryEventProcessor.process.
 */
package com.melretec.sftracker.dvc.flyerbycategory.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.flyerbycategory.ImpressionEvent
import com.melretec.sftracker.dvc.flyerbycategory.ScreenEnterEvent
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes

class CategoryAnalyticsProcessor(private val analytics: AnalyticsProvider2) : CategoryEventProcessor() {
    override fun onCategoryViewed(event: ImpressionEvent) {
        // The tab-bar flag picks between two event names, and the attributes are
        // LocalyticsAttributes.from joined with attributesOf using +.
        analytics.tagEvent(if (event.isCategoryTabBar) "Category Tab Bar Viewed" else "Category Viewed",
                LocalyticsAttributes.from(event) + attributesOf(event))
    }

    override fun onCategoryEnter(event: ScreenEnterEvent) {
        analytics.tagEvent("Category Enter", mapOf("Category ID" to event.categoryId.toString()))
    }
}
