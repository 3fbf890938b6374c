package com.melretec.sftracker.dvc.storesmap.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.storedetails.Impression

/**
 * Base processor that forwards only stores map [Impression] events to [handleMapImpression].
 */
internal abstract class StoresMapProcessor : EventProcessor {

    /**
     * Final so subclasses see only Impression events. This is the same type StoreViewedProcessor
     * accepts, so both handle every Impression.
     */
    final override fun handleEvent(event: Event2) {
        if (event is Impression) {
            handleMapImpression(event)
        }
    }

    abstract fun handleMapImpression(impression: Impression)
}
