package com.melretec.sftracker.dvc.flyergibs.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibsImpressionEvent

abstract class FlyerGibGroupViewedProcessor : EventProcessor {

    /**
     * Final so subclasses receive only FlyerGibsImpressionEvent; every other event is ignored
     * without a call.
     */
    final override fun onEvent(event: Event2) {
        if (event is FlyerGibsImpressionEvent) onFlyerGibGroupViewed(event)
    }

    abstract fun onFlyerGibGroupViewed(event: FlyerGibsImpressionEvent)

}
