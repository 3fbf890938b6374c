/*
 * Dispatches five flyer event types to abstract handlers. Views, shares and item taps go to
 * handlers of matching names, while a CrossSellEvent goes to onFlyerSearch and a
 * FlyerPageSwipeEvent goes to onRetailerOpened.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.device.viewer.CrossSellEvent
import com.melretec.sftracker.device.viewer.FlyerPageSwipeEvent
import com.melretec.sftracker.device.viewer.FlyerShared
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.device.viewer.ItemTapped

abstract class FlyerTrackingProcessor: EventProcessor {

    final override fun onEvent(event: Event) {
        // Final, so this mapping holds for every subclass; an event of any type not listed here
        // produces no call.
        when (event) {
            is FlyerViewEvent -> onFlyerViewed(event)

            is FlyerShared -> onFlyerShared(event)

            is ItemTapped -> onItemTapped(event)

            is CrossSellEvent -> onFlyerSearch(event)

            is FlyerPageSwipeEvent -> onRetailerOpened(event)
        }
    }

    abstract fun onFlyerViewed(event: FlyerViewEvent)

    abstract fun onFlyerShared(event: FlyerShared)

    abstract fun onItemTapped(event: ItemTapped)

    abstract fun onFlyerSearch(event: CrossSellEvent)

    abstract fun onRetailerOpened(event: FlyerPageSwipeEvent)
}
