/*
 * Sends privacy policy link taps and terms-of-service taps to a tracking provider as named events,
 * with parameters built by withCountry from the policy version and the event's country.
 */
package com.melretec.sftracker.dvc.gdpr.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.dvc.gdpr.PrivacyPolicyLinkTapEvent
import com.melretec.sftracker.dvc.gdpr.PrivacyPolicyTosTapEvent
import com.melretec.sftracker.dvc.utils.ext.withCountry

class PrivacyPolicyTrackingProcessor(private val tracker: TrackingProvider) : PrivacyPolicyTapListener() {
    override fun onLinkTap(e: PrivacyPolicyLinkTapEvent) {
        // Event names and parameters match those of the analytics processor, so both providers
        // receive the same tap data.
        tracker.trackEvent(
            "privacy_policy_link_tap",
            withCountry(mapOf("version" to e.version), e.country)
        )
    }
    override fun onTosTap(event: PrivacyPolicyTosTapEvent) {
        tracker.trackEvent(
            "privacy_policy_tos_tap",
            withCountry(mapOf("version" to event.version), event.country)
        )
    }
}
