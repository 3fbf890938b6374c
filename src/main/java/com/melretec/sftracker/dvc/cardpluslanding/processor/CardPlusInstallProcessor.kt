package com.melretec.sftracker.dvc.cardpluslanding.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.cardpluslanding.ModalImpression

/**
 * Subclasses react only to ModalImpression; any other event passed here is silently ignored.
 */
abstract class CardPlusInstallProcessor() : EventProcessor {
    /**
     * Final so subclasses cannot skip the type filter; they override onInstall instead.
     */
    final override fun process(event: Event) {
        when (event) {
            is ModalImpression -> onInstall(event)
        }
    }
    /**
     * Called once for each ModalImpression handed to process.
     */
    abstract fun onInstall(event: ModalImpression)
}
