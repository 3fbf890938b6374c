/*
 * Passes the token of each SendTokenEvent to AnalyticsProvider.registerToken; events of any other
 * type never reach handle.
 */
package com.melretec.sftracker.dvc.fcm.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.dvc.fcm.SendTokenEvent

class SendTokenRegisterProcessor(
    private val provider: AnalyticsProvider
) : AbstractSendTokenProcessor() {
    override fun handle(event: SendTokenEvent) {
        provider.registerToken(event.token)
    }
}
