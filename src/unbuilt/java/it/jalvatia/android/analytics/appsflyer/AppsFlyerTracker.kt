/*
 * Adapts the AnalyticsProvider interface to the AppsFlyer consent controller. Events, uninstall
 * tokens and user ids go to the controller, which decides whether they reach the SDK. Each call is
 * logged through Timber whether or not it was forwarded.
 */
package it.jalvatia.android.analytics.appsflyer

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.adapter.providers.ParamKeys
import timber.log.Timber

class AppsFlyerTracker(private val consentController: AppsFlyerConsentController) : AnalyticsProvider {
    override val settings: ParamKeys= AppsFlyerSettings()

    override fun trackEvent(eventName: String, eventPayload: Map<String, Any?>?) {
        // A null payload is wrapped and passed through unchanged to the SDK's logEvent.
        consentController.trackEvent(AppsFlyerEvent(eventName, eventPayload))
        Timber.i(
            """
            EVENT NAME: $eventName
            EVENT PAYLOAD: $eventPayload
            """.trimIndent()
        )
    }
    override fun updateUninstallToken(token: String) {
        consentController.updateUninstallToken(token)
        Timber.i(
            """
            EVENT: updateServerUninstallToken
            TOKEN: $token
            """.trimIndent()
        )
    }
    override fun setUserId(userId: String) {
        // The log labels this call trackMuid, with the user id shown as MUID.
        consentController.setUserId(userId)
        Timber.i(
            """
            EVENT: trackMuid
            MUID: $userId
            """.trimIndent()
        )
    }
}
