/*
 * Applies the same routing as DiscoveryEventProcessor: DiscoveryErrorEvent calls onError,
 * DiscoveryCloseEvent calls onClose, and other events are ignored.
 */
package com.melretec.sftracker.dvc.discovery.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.discovery.DiscoveryCloseEvent
import com.melretec.sftracker.dvc.discovery.DiscoveryErrorEvent

abstract class DiscoveryStatusProcessor : EventProcessor {

    /**
     * Final and without an else branch, so unmatched event types do nothing and subclasses cannot
     * add cases here.
     */
    final override fun onEvent(event: Event2) {
        when (event) {
            is DiscoveryErrorEvent ->
                onError()
            is DiscoveryCloseEvent ->
                onClose()
        }
    }

    abstract fun onError()

    abstract fun onClose()

}
