package it.jalvatia.android.sdk.domain.getter.adapter

import com.melretec.sftracker.base.adapter.providers.PageEventProvider

/**
 * Builds the Engage page-event provider the tracker forwards events to.
 */
interface EngageProviderFactory {
    fun get(): PageEventProvider
}
