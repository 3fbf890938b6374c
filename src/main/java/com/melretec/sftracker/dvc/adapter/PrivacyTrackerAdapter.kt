/*
 * Wraps an AnalyticsProvider2 so that every event tagged with a value also carries the user's
 * country and identifier properties, while other calls go straight to the delegate.
 */
package com.melretec.sftracker.dvc.adapter

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.utils.toLocaleTag
import com.melretec.sftracker.dvc.DvcConfig
import com.melretec.sftracker.dvc.DvcDevice

internal class PrivacyTrackerAdapter(
    private val delegate: AnalyticsProvider2,
    private val locationProvider: DvcConfig,
    private val userIdProvider: DvcDevice
) : AnalyticsProvider2 by delegate {

    override fun tagEvent(event: String, properties: Map<String, String>, value: Long) {
        val userProperties = buildUserProperties()
        // User properties are added last, so they override the caller's values on matching keys.
        // Any empty-string value, from either map, is then dropped.
        val augmentedProperties = (properties + userProperties).filterValues { it.isNotEmpty() }
        delegate.tagEvent(event, augmentedProperties, value)
    }

    private fun buildUserProperties(): Map<String, String> {
        val userProperties = mutableMapOf<String, String>()
        // With no country, no user properties are added at all, not even the opt-out marker.
        val country = locationProvider.getCountry() ?: return userProperties

        if (delegate.isOptedOut()) {
            userProperties["dc_user_muid"] = "denied"
        } else {
            userIdProvider.getCountryName(country)?.let { userProperties["dc_user_muid"] = it }
        }

        userProperties["dc_user_country"] = country.toLocaleTag()

        return userProperties
    }
}
