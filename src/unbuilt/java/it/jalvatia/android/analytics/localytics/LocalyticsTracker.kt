/*
 * Sends analytics calls to Localytics once the consent manager reports it initialized, and logs
 * each call through Timber. Every method except isOptedOut first checks consentState.isEnabled and
 * returns without reaching the SDK when it is false. Profile attributes and custom dimensions can
 * be masked for opted-out users, and tagEvent picks an SDK overload based on its value argument.
 */
package it.jalvatia.android.analytics.localytics

import com.localytics.androidx.Localytics
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import timber.log.Timber

class LocalyticsTracker(private val consentState: LocalyticsConsentManager) : AnalyticsProvider2 {

    /**
     * Masks only when the caller asks for it and the user is opted out. With whenOptOut true and
     * an opted-out user the result is "denied"; with whenOptOut false the real value passes even
     * for an opted-out user.
     */
    private fun denyIfOptedOut(value: String, whenOptOut: Boolean): String = if (whenOptOut && consentState.isOptedOut()) "denied" else value

    override fun setProfileAttribute(property: String, value: String, whenOptOut: Boolean) {
        // calls made before initialization are skipped
        if (!consentState.isEnabled()) {
            NotInitializedException()
            return
        }

        // The masked value, not the original, is both sent and logged.
        val securedValue = denyIfOptedOut(value, whenOptOut)
        Localytics.setProfileAttribute(property, securedValue, Localytics.ProfileScope.APPLICATION)

        Timber.a("""
                EVENT: setProfileAttribute
                KEY: $property
                VALUE: $securedValue
            """.trimIndent())
    }

    override fun setCustomerId(customerId: String) {
        // Uses the same initialization guard as setProfileAttribute; until consent is first
        // handled, the customer id is dropped rather than queued.
        if (!consentState.isEnabled()) {
            NotInitializedException()
            return
        }
        Localytics.setCustomerId(customerId)
        Timber.a("""
                EVENT: setCustomerId
                CUSTOMER_ID: $customerId
            """.trimIndent())
    }

    override fun triggerInAppMessage(name: String, payload: Map<String, String>) {
        if (!consentState.isEnabled()) {
            NotInitializedException()
            return
        }
        Localytics.triggerInAppMessage(name, payload)
        Timber.a("""
                TRIGGER NAME: $name
                TRIGGER PAYLOAD: $payload"
            """.trimIndent())
    }

    override fun tagPushReceived(analytics: Map<String, String>) {
        if (!consentState.isEnabled()) {
            NotInitializedException()
            return
        }
        Localytics.tagPushReceivedEvent(analytics)
        Timber.a("TAG PUSH RECEIVED: $analytics")
    }

    override fun triggerInAppMessageByName(triggerName: String) {
        if (!consentState.isEnabled()) {
            NotInitializedException()
            return
        }
        Localytics.triggerInAppMessage(triggerName)
        Timber.a("TRIGGER NAME: $triggerName")
    }

    override fun setPushRegistrationId(registrationId: String) {
        if (!consentState.isEnabled()) {
            NotInitializedException()
            return
        }
        Localytics.setPushRegistrationId(registrationId)
        Timber.a("PUSH REGISTRATION ID: $registrationId")
    }

    override fun tagEvent(event: String, payload: Map<String, String>, value: Long) {
        if (!consentState.isEnabled()) {
            NotInitializedException()
            return
        }

        // A value of -1 means no value: -1 calls the two-argument tagEvent, while 0 or 5 go to the
        // overload that records the value.
        when (value) {
            -1L -> {
                Localytics.tagEvent(event, payload)
                Timber.a("""
                EVENT NAME: $event
                EVENT PAYLOAD: $payload
                """.trimIndent())
            }
            else -> {
                Localytics.tagEvent(event, payload, value)
                Timber.a("""
                EVENT NAME: $event
                EVENT VALUE: $value
                EVENT PAYLOAD: $payload"
                """.trimIndent())
            }
        }
    }

    /**
     * Reads the consent manager directly, so it answers even before initialization.
     */
    override fun isOptedOut(): Boolean = consentState.isOptedOut()

    override fun setCustomDimension(dimension: Int, value: String, whenOptOut: Boolean) {
        if (!consentState.isEnabled()) {
            NotInitializedException()
            return
        }
        // Masked with the same rule as profile attributes.
        val securedValue = denyIfOptedOut(value, whenOptOut)
        Localytics.setCustomDimension(dimension, securedValue)
        Timber.a("""
                EVENT: setCustomDimension
                DIMENSION: $dimension
                VALUE: $securedValue
            """.trimIndent())
    }

    private class NotInitializedException : Exception("Localytics is not yet initialized")
}
