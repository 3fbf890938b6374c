package com.melretec.sftracker.dvc.cardpluslanding.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.cardpluslanding.Impression
import com.melretec.sftracker.dvc.localytics.LocalyticsAttributes

/**
 * CardPlus Ecosystem Modal Processor
 * Sends events to track Ecosystem Modal Viewed received by [CardPlusEcosystemModalProcessor]
 * through [AnalyticsProvider2]
 */

class CardPlusEcosystemModalAnalyticsProcessor(private val provider: AnalyticsProvider2) : CardPlusEcosystemModalProcessor() {
    override fun onEcosystemModalViewed(event: Impression) {
        // The attributes are built from the event itself, unlike the fixed-label CTA tracking.
        provider.tagEvent("Ecosystem Modal Viewed", LocalyticsAttributes.attributesOf(event));
    }
}
