/*
 * Reports privacy policy link taps and terms-of-service taps to an analytics provider as two named
 * events, relying on the base class to route each tap type to its hook.
 */
package com.melretec.sftracker.dvc.gdpr.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.dvc.gdpr.PrivacyPolicyLinkTapEvent
import com.melretec.sftracker.dvc.gdpr.PrivacyPolicyTosTapEvent
import com.melretec.sftracker.dvc.utils.ext.withCountry

class PrivacyPolicyAnalyticsProcessor(private val analytics: AnalyticsProvider): PrivacyPolicyTapProcessor() {
    override fun onLinkTap(
        event: PrivacyPolicyLinkTapEvent
    ) {
        // Parameters start as a one-entry map holding the policy version; withCountry receives
        // that map and the event's country to build what is logged.
        analytics.logEvent(
            "privacy_policy_link_tap",
            withCountry(
                mapOf(
                    "version" to event.version
                ),
                event.country
            )
        )
    }

    /**
     * Same parameter shape as the link tap; only the event name differs.
     */
    override fun onTosTap(event: PrivacyPolicyTosTapEvent) {
        analytics.logEvent(
            "privacy_policy_tos_tap",
            withCountry(
                mapOf(
                    "version" to event.version
                ),
                event.country
            )
        )
    }
}
