/*
 * Turns each user privacy choice into a page event: parameters are built from the event and the
 * provider's ntpClient(), filtered through dropNullValues, and sent along with the caller's
 * optional callback.
 */
package com.melretec.sftracker.dvc.gdpr.processor

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.providers.PageEventProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.gdpr.UserPrivacyChoiceEvent
import com.melretec.sftracker.dvc.shared.EventParamsBuilder

class SessionCallbackProcessor(private val sessionProvider: PageEventProvider) : AdapterCallbackProcessor() {
    override fun handleCallback(event: UserPrivacyChoiceEvent, callback: ((AdapterCallback, Boolean) -> Unit)?) {
        sessionProvider.sendPageEvent(
            EventParamsBuilder.buildPrivacyParams(event, sessionProvider.ntpClient()).dropNullValues(),
            callback
        )
    }
}
