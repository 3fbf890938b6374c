package it.jalvatia.android.sdk.domain.getter.adapter

import com.melretec.sftracker.base.adapter.providers.AdwProvider

/**
 * Builds the AdWords provider the tracker forwards events to.
 */
interface AdWordsProviderFactory {
    fun get(): AdwProvider
}
