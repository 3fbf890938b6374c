/*
 * Reports each screenshot impression to the analytics provider as a "Memo Screenshot Viewed"
 * event, with the attributes that attributesOf builds from the event.
 */
package com.melretec.sftracker.dvc.memopreview.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.localytics.attributesOf
import com.melretec.sftracker.dvc.memopreview.ImpressionEvent

class ScreenshotViewedProcessor(private val analytics: AnalyticsProvider2) : ScreenshotEventProcessor() {
    override fun onScreenshotViewed(event: ImpressionEvent) {
        analytics.tagEvent("Memo Screenshot Viewed", attributesOf(event))
    }
}
