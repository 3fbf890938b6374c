package com.melretec.sftracker.dvc.home.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.home.HomeEnterEvent

/**
 * Processor that will do needed sending of data for home session
 */
class HomeEnterProcessor(private val analytics: AnalyticsProvider2): HomeEventProcessor() {
    override fun handleEnter(event: HomeEnterEvent) {
        // The country code is part of the screen name, so "IT" is tagged as "Home Enter IT" and
        // each country reports as a separate screen.
        analytics.tagEvent("Home Enter ${event.countryCode}")
    }
}
