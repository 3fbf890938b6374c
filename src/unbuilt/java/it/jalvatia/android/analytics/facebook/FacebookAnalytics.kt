/*
 * Gates Facebook app-event logging on profiling consent. The first consent update that carries a
 * profiling value sets the SDK's data-usage limit and starts the SDK once. After that, events and
 * purchases pass through to a lazily created logger. Until then, logEvent and logPurchase drop
 * their input silently. Later consent updates only change the limit flag and never initialize
 * again. All SDK access goes through FacebookSettings and FacebookConfig.
 */
package it.jalvatia.android.analytics.facebook

import android.app.Application
import com.facebook.appevents.AppEventsLogger
import it.jalvatia.android.utils.gdpr.ConsentObserver
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.hasValue
import it.jalvatia.android.utils.gdpr.isGranted
import it.evsaria.android.R

class FacebookAnalytics(
    private val application: Application,
    private val sdkConfig: FacebookSettings,
    private val loggerFactory: FacebookConfig,
) : ConsentObserver {

    /**
     * Built on first use, which comes only after the SDK has started, because both logging methods
     * check isEnabled first.
     */
    private val logger: AppEventsLogger by lazy {
        loggerFactory.createLogger(application, application.getString(R.string.facebook_app_id))
    }

    override val isEnabled: Boolean
        get() = sdkStarted

    private var sdkStarted = false

    private fun initializeSdk() {
        sdkConfig.initializeSdk(application)

        sdkConfig.setClientToken(application.getString(R.string.facebook_client_token))
        sdkConfig.setApplicationId(application.getString(R.string.facebook_app_id))

        loggerFactory.activateApp(application)
    }

    /**
     * The lock lets concurrent consent callbacks run initializeSdk at most once, since the flag is
     * checked and set under it.
     */
    private fun startSdkOnce(): Unit = synchronized(this) {
        if (sdkStarted){
            return // Already started
        }
        sdkStarted = true

        initializeSdk()
    }

    /**
     * Event and data usage is limited unless the user has granted the consent.
     */
    private fun setLimitDataUsage(limitDataUsage: Boolean) {
        sdkConfig.setLimitEventAndDataUsage(application, !limitDataUsage)
    }

    override fun onConsentChanged(
        granted: Boolean,
        consents: Map<ConsentPurpose, Boolean>
    ) {
        if (!consents.hasValue(ConsentPurpose.PROFILING)) {
            return
        }

        val hasPurposeConsent = consents.isGranted(ConsentPurpose.PROFILING)
        // Granted consent passes limited = false to the SDK; refused consent passes limited =
        // true. The limit is set before the first SDK start.
        setLimitDataUsage(hasPurposeConsent)
        startSdkOnce()
    }

    fun logEvent(event: FacebookEvent) {
        if (!isEnabled){
            return
        }

        // A null value selects the logger overload without a value sum.
        event.eventValue?.let {
            logger.logEvent(event.eventName, it, event.eventPayload)
        } ?: logger.logEvent(event.eventName, event.eventPayload)
    }

    fun logPurchase(purchase: FacebookPurchase) {
        if (!isEnabled){
            return
        }

        purchase.payload?.let {
            logger.logPurchase(purchase.revenue, purchase.currency, it)
        } ?: logger.logPurchase(purchase.revenue, purchase.currency)
    }
}
