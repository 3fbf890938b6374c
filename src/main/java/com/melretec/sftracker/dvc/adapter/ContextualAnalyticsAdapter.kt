/*
 * Wraps an AnalyticsLogger so that each logged error carries connection type, country and position
 * context, while all other calls pass straight to the delegate. Before an error is forwarded,
 * these properties are written through the delegated putString.
 */
package com.melretec.sftracker.dvc.adapter

import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import com.melretec.sftracker.base.utils.toIsoCode
import com.melretec.sftracker.dvc.DvcConfig
import com.melretec.sftracker.dvc.DvcListener

internal class ContextualAnalyticsAdapter(
    private val delegate: AnalyticsLogger,
    private val locationProvider: DvcConfig,
    private val networkProvider: DvcListener
) : AnalyticsLogger by delegate {

    override fun logError(error: Throwable) {
        addContextProperties()
        delegate.logError(error)
    }

    private fun addContextProperties() {
        addConnectionType()
        addCountry()
        addPosition()
    }

    private fun addCountry() {
        // Country and position are written only when the config returns non-null, while connection
        // type is always written.
        locationProvider.getCountry()?.let { putString("country", it.toIsoCode()) }
    }

    private fun addPosition() {
        locationProvider.getLocationName()?.let { putString("position", it) }
    }

    private fun addConnectionType() {
        putString("connection_type", networkProvider.getConnectionType())
    }
}
