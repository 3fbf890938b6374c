/*
 * Sets the token of each SendTokenEvent as the push registration id on AnalyticsProvider2; other
 * events never reach handle.
 */
package com.melretec.sftracker.dvc.fcm.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.fcm.SendTokenEvent

class SendTokenPushProcessor(
    private val provider: AnalyticsProvider2
) : AbstractSendTokenEventProcessor() {
    override fun handle(event: SendTokenEvent) {
        provider.setPushRegistrationId(event.token)
    }
}
