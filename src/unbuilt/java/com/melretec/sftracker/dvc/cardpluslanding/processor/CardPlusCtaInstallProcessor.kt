package com.melretec.sftracker.dvc.cardpluslanding.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.cardpluslanding.ModalDownloadEvent

/**
 * Reacts only to ModalDownloadEvent; every other event type is dropped without error.
 */
abstract class CardPlusCtaInstallProcessor() : EventProcessor {
    final override fun process(event: Event) {
        when (event) {
            is ModalDownloadEvent -> onCtaInstall(event)
        }
    }
    /**
     * Called once for each ModalDownloadEvent handed to process.
     */
    abstract fun onCtaInstall(event: ModalDownloadEvent)
}
