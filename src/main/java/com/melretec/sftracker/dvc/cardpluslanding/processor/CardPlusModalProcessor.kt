/*
 * Dispatches each Event by its runtime type to one of three abstract handlers that subclasses
 * implement.
 */
package com.melretec.sftracker.dvc.cardpluslanding.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.cardpluslanding.ModalClose
import com.melretec.sftracker.dvc.cardpluslanding.ModalDownload
import com.melretec.sftracker.dvc.cardpluslanding.ModalImpression

abstract class CardPlusModalProcessor() : EventProcessor {
    final override fun process(event: Event) {
        // Events of any other type match no branch and are ignored; process is final, so
        // subclasses cannot change this routing.
        when (event) {
            is ModalClose -> onModalClose(event)
            is ModalDownload -> onModalDownload(event)
            is ModalImpression -> onModalInstall(event)
        }
    }
    abstract fun onModalClose(event: ModalClose)
    abstract fun onModalDownload(event: ModalDownload)
    abstract fun onModalInstall(event: ModalImpression)
}
