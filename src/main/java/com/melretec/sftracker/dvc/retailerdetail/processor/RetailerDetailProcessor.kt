/*
 * Routes generic Events to six typed retailer detail callbacks, so a concrete processor only
 * implements what to do for each type. process is final, so subclasses cannot change the routing,
 * and an Event that matches no branch is ignored without error.
 */
package com.melretec.sftracker.dvc.retailerdetail.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.retailerdetail.RetailerHeroImpressionEvent
import com.melretec.sftracker.dvc.retailerdetail.RetailerHeroTapEvent
import com.melretec.sftracker.dvc.retailerdetail.RetailerItemOpenEvent
import com.melretec.sftracker.dvc.retailerdetail.RetailerItemShownEvent
import com.melretec.sftracker.dvc.retailerdetail.RetailerItemTapEvent
import com.melretec.sftracker.dvc.retailerdetail.RetailerLocationEvent

abstract class RetailerDetailProcessor : EventProcessor {

    /**
     * A new retailer detail event type needs both a branch here and a matching abstract callback,
     * otherwise it falls through and is dropped.
     */
    final override fun process(event: Event) {
        when (event) {
            is RetailerHeroImpressionEvent -> onRetailerHeroImpression(event)
            is RetailerItemTapEvent -> onRetailerItemTap(event)
            is RetailerItemOpenEvent -> onRetailerItemOpen(event)
            is RetailerItemShownEvent -> onRetailerItemShown(event)
            is RetailerHeroTapEvent -> onRetailerHeroTap(event)
            is RetailerLocationEvent -> onRetailerLocation(event)
        }
    }

    abstract fun onRetailerHeroImpression(event: RetailerHeroImpressionEvent)
    abstract fun onRetailerItemTap(event: RetailerItemTapEvent)
    abstract fun onRetailerItemOpen(event: RetailerItemOpenEvent)
    abstract fun onRetailerItemShown(event: RetailerItemShownEvent)
    abstract fun onRetailerHeroTap(event: RetailerHeroTapEvent)
    abstract fun onRetailerLocation(event: RetailerLocationEvent)
}
