package it.jalvatia.android.sdk.domain.getter.adapter

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2

/**
 * Builds the Localytics provider the tracker forwards events to.
 */
interface LocalyticsProviderFactory {
    fun get(): AnalyticsProvider2
}
