package it.jalvatia.android.sdk.domain.getter.adapter

import com.melretec.sftracker.base.adapter.TrackerAdapterBinding

/**
 * Builds the generic adapter provider the tracker forwards events to.
 */
interface AdapterProviderFactory {
    fun get(): TrackerAdapterBinding
}
