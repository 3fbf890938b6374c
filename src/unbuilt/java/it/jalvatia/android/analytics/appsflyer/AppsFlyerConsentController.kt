/*
 * Drives the AppsFlyer SDK from consent changes. The first change initializes the SDK with the
 * country dev key and TCF data collection. After that, the PROFILING purpose picks anonymized
 * tracking when it is absent or denied, and full tracking when it is granted. The state field
 * records whether the SDK was started and whether it is anonymized, so each change issues only the
 * SDK calls needed to move from the current state.
 */
package it.jalvatia.android.analytics.appsflyer

import android.app.Application
import com.melretec.location.country.resources.CountryResources
import it.jalvatia.android.utils.gdpr.ConsentObserver
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.hasValue
import it.jalvatia.android.utils.gdpr.isDenied

class AppsFlyerConsentController(
    private val application: Application,
    private val sdkWrapper: AppsFlyerSdk,
    private val countryResources: CountryResources,
    private var state: TrackingState = TrackingState.NOT_STARTED,
    private var enabled: Boolean = false,
) : ConsentObserver {

    enum class TrackingState {
        NOT_STARTED,
        START_AND_ANONYMIZE,
        START
    }

    override val isEnabled: Boolean
        get() = enabled

    /**
     * allowed is never read; only the PROFILING entry in consents decides which transition runs.
     */
    override fun onConsentChanged(allowed: Boolean, consents: Map<ConsentPurpose, Boolean>) {
        startOnce()
        if (!consents.hasValue(ConsentPurpose.PROFILING)) {
            enableAnonymizedTracking()
        } else if (consents.isDenied(ConsentPurpose.PROFILING)) {
            restoreAnonymizedTracking()
        } else {
            startTracking()
        }
    }

    private fun initSdk() {
        val devKey = countryResources.devKey
        sdkWrapper.init(devKey, null, application)
        sdkWrapper.enableTcfDataCollection()
    }

    /**
     * The check and set run under the instance lock, so concurrent consent changes initialize the
     * SDK at most once; nothing here ever resets enabled to false.
     */
    private fun startOnce() {
        synchronized(this) {
            if (!enabled) {
                enabled = true
                initSdk()
            }
        }
    }

    private fun isStarted(state: TrackingState): Boolean {
        return state == TrackingState.START_AND_ANONYMIZE || state == TrackingState.START
    }

    private fun enableAnonymizedTracking() {
        when (state) {
            TrackingState.START_AND_ANONYMIZE -> {}
            // From NOT_STARTED the state is not set here; the onAnonymized callback sets it later.
            // Until that callback fires, trackEvent and setUserId drop their calls.
            TrackingState.NOT_STARTED -> {
                startWithAnonymization()
                return
            }
            TrackingState.START -> {
                sdkWrapper.anonymizeUser(true)
            }
        }
        state = TrackingState.START_AND_ANONYMIZE
    }

    /**
     * Example: from START_AND_ANONYMIZE with PROFILING granted, anonymization is switched off and
     * state becomes START without a second start call.
     */
    private fun startTracking() {
        when (state) {
            TrackingState.START_AND_ANONYMIZE -> {
                sdkWrapper.anonymizeUser(false)
            }
            TrackingState.NOT_STARTED -> {
                sdkWrapper.start(application)
            }
            TrackingState.START -> { }
        }
        state = TrackingState.START
    }

    /**
     * Makes the same transitions as enableAnonymizedTracking, but runs when PROFILING is present
     * and denied rather than absent.
     */
    private fun restoreAnonymizedTracking() {
        when (state) {
            TrackingState.START_AND_ANONYMIZE -> {}
            TrackingState.NOT_STARTED -> {
                startWithAnonymization()
                return
            }
            TrackingState.START -> {
                sdkWrapper.anonymizeUser(true)
            }
        }
        state = TrackingState.START_AND_ANONYMIZE
    }

    private fun startWithAnonymization() {
        val devKey = countryResources.devKey
        // Unlike startTracking, this passes a callback that the wrapper runs after a successful
        // start request; that callback moves the state to START_AND_ANONYMIZE.
        sdkWrapper.start(
            application,
            devKey,
            onAnonymized = {
                state = TrackingState.START_AND_ANONYMIZE
            }
        )
    }

    fun trackEvent(event: AppsFlyerEvent) {
        if (isEnabled && isStarted(state)) {
            sdkWrapper.logEvent(application, event.eventName, event.eventPayload)
        }
    }

    fun setUserId(userId: String) {
        if (isEnabled && isStarted(state)) {
            sdkWrapper.setCustomerUserId(userId)
        }
    }

    /**
     * Unlike trackEvent and setUserId, this needs only initialization, not a started state.
     */
    fun updateUninstallToken(token: String) {
        if (!isEnabled) {
            return
        }
        sdkWrapper.updateUninstallToken(application, token)
    }
}
