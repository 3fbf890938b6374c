/*
 * Forwards conversion, remarketing and automated usage reporting calls to the Google conversion
 * tracking reporters, using the held Application. Each call's arguments are then logged through
 * Timber. The exposed config carries a conversion id that defaults to LinkConfig's storeId, but
 * each reporting method uses the conversionId argument passed to it instead.
 */
package it.jalvatia.android.analytics.adwords

import android.app.Application
import com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter
import com.google.ads.conversiontracking.AdWordsConversionReporter
import com.google.ads.conversiontracking.AdWordsRemarketingReporter
import com.melretec.sftracker.base.adapter.providers.AdwConfig
import com.melretec.sftracker.base.adapter.providers.AdwProvider
import timber.log.Timber
import unnamed.LinkConfig

class AdWordsReporter(
    private val application: Application,
    conversionId: String = LinkConfig().storeId
) : AdwProvider {
    /**
     * The constructor's conversionId is read only here, so the config is the only place the
     * default id from LinkConfig is used.
     */
    override val config: AdwConfig = AdWordsConfig(conversionId)

    override fun reportWithConversionId(
        conversionId: String,
        label: String,
        value: String,
        isRepeatable: Boolean
    ) {
        AdWordsConversionReporter.reportWithConversionId(application, conversionId, label, value, isRepeatable)
        // The log is written after the reporter call, so an exception thrown by the reporter skips
        // the log entry.
        Timber.i(
            """
            EVENT NAME: reportWithConversionId
            CONVERSION ID: $conversionId
            LABEL: $label
            VALUE: $value
            IS_REPEATABLE: $isRepeatable
            """.trimIndent()
        )
    }

    override fun reportRemarketingWithConversionId(conversionId: String, parameters: Map<String, Any?>) {
        AdWordsRemarketingReporter.reportWithConversionId(application, conversionId, parameters)
        // The parameters map is logged through its toString, so every key and value appears in the
        // log.
        Timber.i(
            """
            EVENT NAME: reportRemarketingWithConversionId
            CONVERSION ID: $conversionId
            PARAMETERS: $parameters
            """.trimIndent()
        )
    }

    override fun enableAutomatedUsageReporting(conversionId: String) {
        AdWordsAutomatedUsageReporter.enableAutomatedUsageReporting(application, conversionId)
        Timber.i(
            """
            EVENT NAME: enableAutomatedUsageReporting
            CONVERSION ID: $conversionId
            """.trimIndent()
        )
    }
}
