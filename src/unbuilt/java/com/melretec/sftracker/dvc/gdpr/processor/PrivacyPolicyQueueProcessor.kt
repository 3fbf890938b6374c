/*
 * Forwards privacy policy link taps and terms-of-service taps to a queue provider as named events,
 * building on the tap receiver base that routes each tap type to its hook.
 */
package com.melretec.sftracker.dvc.gdpr.processor

import com.melretec.sftracker.base.adapter.providers.QueueProvider
import com.melretec.sftracker.dvc.gdpr.PrivacyPolicyLinkTapEvent
import com.melretec.sftracker.dvc.gdpr.PrivacyPolicyTosTapEvent
import com.melretec.sftracker.dvc.utils.ext.withCountry

class PrivacyPolicyQueueProcessor(private val queue: QueueProvider): PrivacyPolicyTapReceiver() {
    override fun onLinkTap(
        event: PrivacyPolicyLinkTapEvent
    ) {
        // Event name and parameter shape match the analytics and tracking processors, so all three
        // report a tap the same way.
        queue.sendEvent(
            "privacy_policy_link_tap",
            withCountry(mapOf("version" to event.version), event.country)
        )
    }

    override fun onTosTap(
        event: PrivacyPolicyTosTapEvent
    ) {
        queue.sendEvent(
            "privacy_policy_tos_tap",
            withCountry(mapOf("version" to event.version), event.country)
        )
    }

    companion object
}
