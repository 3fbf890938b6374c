package com.melretec.sftracker.dvc.webview.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes
import com.melretec.sftracker.dvc.webview.WebViewImpression

/**
 * Reports the web view impression to Localytics with its origin and exit.
 */
class WebViewAnalyticsProcessor(private val analytics: AnalyticsProvider2) : EventProcessor {
    override fun process(event: Event2) {
        if (event is WebViewImpression) {
            analytics.tagEvent("Web View Viewed", LocalyticsAttributes.attributesOf(event))
        }
    }
}
