/*
 * Builds a new SfTrackerEventSender on each get() from the settings getter's current result and
 * the context, and exposes it as a PageEventProvider.
 */
package it.jalvatia.android.sdk.domain.getter.adapter

import android.content.Context
import com.melretec.sftracker.base.adapter.providers.PageEventProvider
import it.jalvatia.android.analytics.SfTrackerEventSender
import it.jalvatia.android.sdk.domain.getter.EngageSettingsGetter

internal class EngageProviderAdapter(
    private val context: Context,
    private val providerGetter: EngageSettingsGetter
): EngageProviderFactory {

    override fun get(): PageEventProvider {
        return SfTrackerEventSender(providerGetter.get(), context);
    }
}
