/*
 * Routes each incoming Event2 to one abstract handler per flyer gib event type, so subclasses
 * implement four typed handlers and never see the raw event.
 */
package com.melretec.sftracker.dvc.flyergibs.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.BottomSheetExpanded
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibButton
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibOpen
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibsImpression

abstract class FlyerGibEventProcessor : EventProcessor {

    /**
     * Final so subclasses cannot change the routing; an event that matches none of the four types
     * falls to the empty branch and is dropped.
     */
    final override fun onEvent(event: Event2) {
        when (event) {
            is BottomSheetExpanded -> onFlyerGibEntered(event)
            is FlyerGibButton -> onFlyerGibBrochureViewed(event)
            is FlyerGibOpen -> onFlyerGibDetailViewed(event)
            is FlyerGibsImpression -> onFlyerGibGroupViewed(event)
            else -> {}
        }
    }

    abstract fun onFlyerGibEntered(event: BottomSheetExpanded)

    abstract fun onFlyerGibBrochureViewed(event: FlyerGibButton)

    abstract fun onFlyerGibDetailViewed(event: FlyerGibOpen)

    abstract fun onFlyerGibGroupViewed(event: FlyerGibsImpression)

}
