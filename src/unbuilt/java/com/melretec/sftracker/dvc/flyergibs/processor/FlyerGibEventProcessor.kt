package com.melretec.sftracker.dvc.flyergibs.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.BottomSheetExpandedEvent
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibButtonEvent
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibOpenEvent
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibsImpressionEvent

abstract class FlyerGibEventProcessor : EventProcessor {

    /**
     * Final so subclasses cannot bypass this routing. Each event type goes to its own hook, and
     * events of any other type hit the empty else branch and are ignored.
     */
    final override fun onEvent(event: Event2) {
        // Branches are tried top to bottom and only the first matching type runs, so at most one
        // hook fires per event.
        when (event) {
            is BottomSheetExpandedEvent -> onFlyerGibEntered(event)
            is FlyerGibButtonEvent -> onFlyerGibBrochureViewed(event)
            is FlyerGibOpenEvent -> onFlyerGibDetailViewed(event)
            is FlyerGibsImpressionEvent -> onFlyerGibGroupViewed(event)
            else -> {}
        }
    }

    abstract fun onFlyerGibEntered(event: BottomSheetExpandedEvent)

    abstract fun onFlyerGibBrochureViewed(event: FlyerGibButtonEvent)

    abstract fun onFlyerGibDetailViewed(event: FlyerGibOpenEvent)

    abstract fun onFlyerGibGroupViewed(event: FlyerGibsImpressionEvent)

}
