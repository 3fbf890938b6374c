/*
 * Narrows the general event stream down to web flyer memo saves, leaving subclasses a single
 * handler to implement.
 */
package com.melretec.sftracker.dvc.deeplink.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.deeplink.WebFlyerMemoSave

abstract class FlyerMemoEventProcessor : EventProcessor {

    /**
     * Only WebFlyerMemoSave reaches a handler; every other event is ignored.
     */
    final override fun onEvent(event: Event2) {
        when (event) {
            is WebFlyerMemoSave ->
                onFlyerMemoSave(event)
        }
    }

    /**
     * Called only from onEvent, with the event already cast to WebFlyerMemoSave.
     */
    abstract fun onFlyerMemoSave(event: WebFlyerMemoSave)

}
