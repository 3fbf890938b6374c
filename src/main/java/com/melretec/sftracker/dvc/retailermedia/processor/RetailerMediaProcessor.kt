/*
 * Routes Events to three typed retailer media callbacks. process is final, so every subclass
 * shares this routing and only supplies the callbacks. An Event of any other type matches no
 * branch and is dropped without a call.
 */
package com.melretec.sftracker.dvc.retailermedia.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.retailermedia.RetailerMediaBrowseEvent
import com.melretec.sftracker.dvc.retailermedia.RetailerMediaButtonClickEvent
import com.melretec.sftracker.dvc.retailermedia.RetailerMediaEmptyEvent

abstract class RetailerMediaProcessor : EventProcessor {

    /**
     * Branch order matters only if one event type extends another, since the first matching is
     * check wins.
     */
    final override fun process(event: Event) {
        when (event) {
            is RetailerMediaBrowseEvent -> onRetailerMediaBrowse(event)
            is RetailerMediaButtonClickEvent -> onRetailerMediaButtonClick(event)
            is RetailerMediaEmptyEvent -> onRetailerMediaEmpty(event)
        }
    }

    abstract fun onRetailerMediaBrowse(event: RetailerMediaBrowseEvent)
    abstract fun onRetailerMediaButtonClick(event: RetailerMediaButtonClickEvent)
    abstract fun onRetailerMediaEmpty(event: RetailerMediaEmptyEvent)
}
