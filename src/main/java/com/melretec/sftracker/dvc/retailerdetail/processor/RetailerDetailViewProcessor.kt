/*
 * Routes Events to two typed callbacks for retailer detail views, with the same final dispatch as
 * RetailerDetailProcessor; any other Event is ignored.
 */
package com.melretec.sftracker.dvc.retailerdetail.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.retailerdetail.RetailerDetailViewedEvent
import com.melretec.sftracker.dvc.retailerdetail.ViewLastRetailerItemEvent

abstract class RetailerDetailViewProcessor : EventProcessor {

    /**
     * A type missing from this when never reaches onRetailerDetailViewed or
     * onViewLastRetailerItem.
     */
    final override fun process(event: Event) {
        when (event) {
            is RetailerDetailViewedEvent -> onRetailerDetailViewed(event)
            is ViewLastRetailerItemEvent -> onViewLastRetailerItem(event)
        }
    }

    abstract fun onRetailerDetailViewed(event: RetailerDetailViewedEvent)
    abstract fun onViewLastRetailerItem(event: ViewLastRetailerItemEvent)
}
