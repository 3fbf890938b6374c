package com.melretec.sftracker.dvc.cardpluslanding.processor

import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter
import com.melretec.sftracker.dvc.cardpluslanding.ModalDownload

/**
 * CardPlus CTA install Processor
 * Sends events to track CardPlus CTA installs through [AnalyticsAdapter]
 */
class CardPlusCtaInstallAdapterProcessor(private val adapter: AnalyticsAdapter) : CardPlusCtaInstallProcessor() {
    override fun onCtaInstall(event: ModalDownload) {
        // Event name and label key come from the adapter config, and the label value is fixed, so
        // no field of the event is sent.
        adapter.trackEvent(adapter.config.eventName, mapOf(adapter.config.labelKey to "CTA install CP"))
    }
}
