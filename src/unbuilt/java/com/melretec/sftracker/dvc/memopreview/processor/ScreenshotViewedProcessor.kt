package com.melretec.sftracker.dvc.memopreview.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.dvc.localytics.attributesOf
import com.melretec.sftracker.dvc.memopreview.ImpressionEvent

class ScreenshotViewedProcessor(private val analytics: AnalyticsProvider) : ScreenshotEventProcessor() {
    override fun onScreenshotViewed(event: ImpressionEvent) {
        // Every impression goes under one fixed event name, with attributes built from the whole
        // event.
        analytics.track("Memo Screenshot Viewed", attributesOf(event))
    }
}
