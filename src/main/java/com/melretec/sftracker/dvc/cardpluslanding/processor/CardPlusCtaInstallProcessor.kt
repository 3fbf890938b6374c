package com.melretec.sftracker.dvc.cardpluslanding.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.cardpluslanding.ModalDownload

/**
 * Reacts only to ModalDownload; every other event type is dropped without error.
 */
abstract class CardPlusCtaInstallProcessor() : EventProcessor {
    final override fun process(event: Event) {
        when (event) {
            is ModalDownload -> onCtaInstall(event)
        }
    }
    /**
     * Called once for each ModalDownload handed to process.
     */
    abstract fun onCtaInstall(event: ModalDownload)
}
