/*
 * Turns CardPlus modal close, download and impression events into cp_modal calls on
 * AnalyticsProvider3. Clicks send act c with a type of close or download. Impressions send act i
 * with no type. Every call includes utmm taken from the event source's idOf.
 */
package com.melretec.sftracker.dvc.cardpluslanding.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.cardpluslanding.ModalClose
import com.melretec.sftracker.dvc.cardpluslanding.ModalDownload
import com.melretec.sftracker.dvc.cardpluslanding.ModalImpression

/**
 * CardPlus Modal Processor
 * Sends events to track CardPlus modal impressions and clicks received by [CardPlusModalProcessor]
 * through [AnalyticsProvider3]
 */
class CardPlusModalAnalyticsProcessor(
    private val analytics: AnalyticsProvider3
) : CardPlusModalProcessor() {
    override fun onModalClose(event: ModalClose) {
        // There is no early return here, so whatever idOf yields is sent as utmm.
        val utmm = event.source.idOf()
        analytics.track("cp_modal", mapOf("act" to "c", "type" to "close", "utmm" to utmm))
    }

    override fun onModalDownload(event: ModalDownload) {
        val utmm = event.source.idOf()
        analytics.track("cp_modal", mapOf("act" to "c", "type" to "download", "utmm" to utmm))
    }

    override fun onModalInstall(event: ModalImpression) {
        val utmm = event.source.idOf()
        analytics.track("cp_modal", mapOf("act" to "i", "utmm" to utmm))
    }
}
