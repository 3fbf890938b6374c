/*
 * Filters incoming Event2 values by runtime type, so subclasses implementing handleStoreDetails
 * see only ContentList instances, while every other event is ignored without error.
 */
package com.melretec.sftracker.dvc.storedetails.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.storedetails.ContentList

/**
 * Base processor that forwards only [ContentList] events to [handleStoreDetails].
 */
internal abstract class StoreDetailsProcessor : EventProcessor {

    /**
     * Being final, subclasses cannot override this and skip the type check.
     */
    final override fun handleEvent(event: Event2) {
        if (event is ContentList) {
            handleStoreDetails(event)
        }
    }

    abstract fun handleStoreDetails(event: ContentList)
}
