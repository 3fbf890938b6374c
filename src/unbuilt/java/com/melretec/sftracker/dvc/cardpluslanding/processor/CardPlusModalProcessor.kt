package com.melretec.sftracker.dvc.cardpluslanding.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.cardpluslanding.ModalCloseEvent
import com.melretec.sftracker.dvc.cardpluslanding.ModalDownloadEvent
import com.melretec.sftracker.dvc.cardpluslanding.ModalImpressionEvent

abstract class CardPlusModalProcessor() : EventProcessor {
    /**
     * Final so the routing can't be overridden. The first matching branch wins, and unmatched
     * event types are ignored.
     */
    final override fun process(event: Event) {
        when (event) {
            is ModalCloseEvent -> onModalClose(event)
            is ModalDownloadEvent -> onModalDownload(event)
            is ModalImpressionEvent -> onModalInstall(event)
        }
    }
    abstract fun onModalClose(event: ModalCloseEvent)
    abstract fun onModalDownload(event: ModalDownloadEvent)
    /**
     * Receives the impression event, despite the install name.
     */
    abstract fun onModalInstall(event: ModalImpressionEvent)
}
