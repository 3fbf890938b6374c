/*
 * Builds a fresh AdWordsReporter on every get() call, casting the context to Application, which
 * throws for any other Context.
 */
package it.jalvatia.android.sdk.domain.getter.adapter

import android.app.Application
import android.content.Context
import com.melretec.sftracker.base.adapter.providers.AdwProvider
import it.jalvatia.android.analytics.adwords.AdWordsReporter

internal class AdWordsProviderAdapter(
    private val context: Context
): AdWordsProviderFactory {
    override fun get(): AdwProvider {
        return AdWordsReporter(context as Application)
    }
}
