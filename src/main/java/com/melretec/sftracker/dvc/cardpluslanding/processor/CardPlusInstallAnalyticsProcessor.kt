/*
 * Reports each ModalImpression that CardPlusInstallProcessor passes on as a pdc_cp event through
 * AnalyticsProvider.
 */
package com.melretec.sftracker.dvc.cardpluslanding.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.sessionIdOf
import com.melretec.sftracker.dvc.cardpluslanding.ModalImpression

/**
 * CardPlus Install Processor
 * Tracks CardPlus modal impressions through [AnalyticsProvider]
 */
class CardPlusInstallAnalyticsProcessor(
    private val analytics: AnalyticsProvider
) : CardPlusInstallProcessor() {
    override fun onInstall(event: ModalImpression) {
        // A null session id returns early, so that impression is never tracked.
        val sessionId = event.source.sessionIdOf() ?: return
        analytics.trackEvent("pdc_cp", mapOf("source" to sessionId))
    }
}
