/*
 * Declares three abstract reporting calls plus default aliases that either forward to one of them
 * or return config, so an implementation supplies only config and the three calls.
 */
package com.melretec.sftracker.base.adapter.providers

import com.melretec.sftracker.base.adapter.TrackerAdapterBinding

/**
 * A conversion/remarketing reporter (AdWords-style). The other names are the ones processors
 * call.
 */
interface AdwProvider : TrackerAdapterBinding {
    val config: AdwConfig

    fun reportWithConversionId(conversionId: String, label: String, value: String, isRepeatable: Boolean)

    fun reportRemarketingWithConversionId(conversionId: String, parameters: Map<String, Any?>)

    fun enableAutomatedUsageReporting(conversionId: String)

    /**
     * getAccount and session both return the same config object.
     */
    fun getAccount(): AdwConfig = config

    fun session(): AdwConfig = config

    /**
     * Stores nothing and only forwards the id to enableAutomatedUsageReporting.
     */
    fun saveSession(conversionId: String) = enableAutomatedUsageReporting(conversionId)

    fun trackEvent(conversionId: String, label: String, value: String, isRepeatable: Boolean) =
        reportWithConversionId(conversionId, label, value, isRepeatable)

    /**
     * sendEvent goes to remarketing reporting, while trackEvent goes to conversion reporting.
     */
    fun sendEvent(conversionId: String, parameters: Map<String, Any?>) =
        reportRemarketingWithConversionId(conversionId, parameters)
}
