/*
 * Splits incoming events into privacy policy link taps and terms-of-service taps and calls one
 * abstract hook for each; it is the base of the queue processor.
 */
package com.melretec.sftracker.dvc.gdpr.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.gdpr.PrivacyPolicyLinkTapEvent
import com.melretec.sftracker.dvc.gdpr.PrivacyPolicyTosTapEvent

abstract class PrivacyPolicyTapReceiver: EventProcessor {
    final override fun process(event: Event) {
        // There is no else branch, so any other event type matches nothing and is ignored.
        when (event) {
            is PrivacyPolicyLinkTapEvent -> onLinkTap(event)
            is PrivacyPolicyTosTapEvent -> onTosTap(event)
        }
    }
    abstract fun onLinkTap(event: PrivacyPolicyLinkTapEvent)
    abstract fun onTosTap(event: PrivacyPolicyTosTapEvent)
}
