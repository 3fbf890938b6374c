package it.jalvatia.android.sdk.domain.getter.adapter

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider

/**
 * Builds the AppsFlyer provider the tracker forwards events to.
 */
interface AppsFlyerProviderFactory {
    fun get(): AnalyticsProvider
}
