package com.melretec.sftracker.dvc.storedetails.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.storedetails.Impression

/**
 * Base processor that forwards only store details [Impression] events to [handleStoreViewed].
 */
internal abstract class StoreViewedProcessor : EventProcessor {

    /**
     * Final so every subclass sees only Impression events. StoresMapProcessor filters on this same
     * type, so both receive each Impression.
     */
    final override fun handleEvent(event: Event2) {
        if (event is Impression) {
            handleStoreViewed(event)
        }
    }

    abstract fun handleStoreViewed(impression: Impression)
}
