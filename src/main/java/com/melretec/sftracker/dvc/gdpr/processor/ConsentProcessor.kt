/*
 * Writes the consent value of each consent event to an analytics logger under the fixed key
 * "consent".
 */
package com.melretec.sftracker.dvc.gdpr.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import com.melretec.sftracker.dvc.gdpr.ConsentEvent

class ConsentProcessor(private val consentProvider: AnalyticsLogger) : ConsentEventProcessor() {
    override fun onConsent(consent: ConsentEvent) {
        consentProvider.log("consent", consent.consent)
    }
}
