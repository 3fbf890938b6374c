/*
 * Sends a "Category List Viewed" tag, with Localytics attributes built from the impression,
 * whenever the dispatcher routes a categories list Impression here.
 */
package com.melretec.sftracker.dvc.categorieslist.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.categorieslist.Impression
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes

/**
 * Analytics based on localytics
 */
class CategoriesListAnalytics(
    private val tracker: AnalyticsProvider2,
) : CategoriesListDispatcher() {

    /**
     * LocalyticsAttributes.attributesOf derives the attribute map from the Impression, which holds
     * only origin and exit.
     */
    override fun onCategoriesListImpression(event: Impression) {
        val attributes =
            LocalyticsAttributes.attributesOf(event)
        tracker.tagEvent("Category List Viewed", attributes)
    }
}
