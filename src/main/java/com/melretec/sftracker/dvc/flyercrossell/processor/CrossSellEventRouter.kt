/*
 * Routes cross-sell banner events by runtime type to abstract close and impression handlers, so
 * concrete processors only deal with the two typed events.
 */
package com.melretec.sftracker.dvc.flyercrossell.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyercrossell.CrossellBannerCloseEvent
import com.melretec.sftracker.dvc.flyercrossell.CrossellImpressionEvent

abstract class CrossSellEventRouter : EventProcessor {
    final override fun dispatch(event: Event2) {
        // Because dispatch is final, subclasses cannot change the routing, and unmatched event
        // types are ignored.
        when (event) {
            is CrossellBannerCloseEvent -> onBannerClosed(event)
            is CrossellImpressionEvent -> onImpression(event)
        }
    }

    abstract fun onBannerClosed(event: CrossellBannerCloseEvent)
    abstract fun onImpression(event: CrossellImpressionEvent)
}
