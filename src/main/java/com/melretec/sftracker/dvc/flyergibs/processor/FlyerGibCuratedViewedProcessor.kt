package com.melretec.sftracker.dvc.flyergibs.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.Impression

abstract class FlyerGibCuratedViewedProcessor : EventProcessor {

    /**
     * Final so subclasses receive only Impression; any other event type is dropped without a
     * call.
     */
    final override fun onEvent(event: Event2) {
        if (event is Impression) onFlyerGibCuratedViewed(event)
    }

    abstract fun onFlyerGibCuratedViewed(event: Impression)

}
