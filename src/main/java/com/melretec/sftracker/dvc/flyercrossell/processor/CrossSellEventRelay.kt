/*
 * Narrows the generic event stream to cross-sell banner events: dispatch checks the runtime type
 * and passes close and impression events to the two abstract hooks that a subclass must implement.
 */
package com.melretec.sftracker.dvc.flyercrossell.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyercrossell.CrossellBannerCloseEvent
import com.melretec.sftracker.dvc.flyercrossell.CrossellImpressionEvent

abstract class CrossSellEventRelay : EventProcessor {

    final override fun dispatch(event: Event2) {
        // An event of any other type matches no branch and is dropped without error.
        when (event) {
            is CrossellBannerCloseEvent -> onBannerClosed(event)
            is CrossellImpressionEvent -> onImpression(event)
        }
    }

    abstract fun onBannerClosed(event: CrossellBannerCloseEvent)

    abstract fun onImpression(event: CrossellImpressionEvent)
}
