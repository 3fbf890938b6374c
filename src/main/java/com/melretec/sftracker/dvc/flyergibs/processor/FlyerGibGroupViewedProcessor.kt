package com.melretec.sftracker.dvc.flyergibs.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibsImpression

abstract class FlyerGibGroupViewedProcessor : EventProcessor {

    /**
     * Final so subclasses receive only FlyerGibsImpression; every other event is ignored
     * without a call.
     */
    final override fun onEvent(event: Event2) {
        if (event is FlyerGibsImpression) onFlyerGibGroupViewed(event)
    }

    abstract fun onFlyerGibGroupViewed(event: FlyerGibsImpression)

}
