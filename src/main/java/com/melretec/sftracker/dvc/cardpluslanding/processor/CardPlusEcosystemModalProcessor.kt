package com.melretec.sftracker.dvc.cardpluslanding.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.cardpluslanding.Impression

/**
 * Only Impression reaches a subclass; other event types fall through the when and do nothing.
 */
abstract class CardPlusEcosystemModalProcessor() : EventProcessor {
    final override fun process(event: Event) {
        when (event) {
            is Impression -> onEcosystemModalViewed(event)
        }
    }
    /**
     * Called once for each Impression handed to process.
     */
    abstract fun onEcosystemModalViewed(event: Impression)
}
