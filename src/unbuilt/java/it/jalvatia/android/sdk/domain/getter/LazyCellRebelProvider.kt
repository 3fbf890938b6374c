/*
 * Hands out one CellRebelAnalytics per instance, created from the context and SDK port on the
 * first get() and reused afterwards.
 */
package it.jalvatia.android.sdk.domain.getter

import android.content.Context
import it.jalvatia.android.analytics.cellrebel.CellRebelAnalytics
import it.jalvatia.android.analytics.cellrebel.CellRebelSdkPort

class LazyCellRebelProvider(
    private val context: Context,
    private val sdkPort: CellRebelSdkPort,
): CellRebelProviderSupplier {

    private val providerLazy by lazy { create() }

    private fun create(): CellRebelAnalytics {
        // Unlike the other lazy providers, this passes the context uncast, so any Context works.
        return CellRebelAnalytics(context, sdkPort)
    }

    private fun getProvider(): CellRebelAnalytics {
        return providerLazy
    }

    override fun get(): CellRebelAnalytics {
        return getProvider()
    }
}
