/*
 * Routes events to one of three typed handlers, one per flyer cutout event class. Because onEvent
 * is final, subclasses implement only the handlers and cannot change the dispatch. An event of any
 * other type matches no branch and is dropped without effect.
 */
package com.melretec.sftracker.dvc.memopreview.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.memopreview.FlyerCutOutCtaClickEvent
import com.melretec.sftracker.dvc.memopreview.FlyerCutOutImpressionEvent
import com.melretec.sftracker.dvc.memopreview.FlyerCutOutSaveCtaClickEvent

abstract class CutoutEventProcessor: EventProcessor {
    final override fun onEvent(event: Event) {
        when (event) {
            is FlyerCutOutCtaClickEvent -> onCutoutCta(event)
            is FlyerCutOutImpressionEvent -> onCutoutImpression(event)
            is FlyerCutOutSaveCtaClickEvent -> onCutoutSave(event)
        }
    }

    abstract fun onCutoutCta(event: FlyerCutOutCtaClickEvent)

    abstract fun onCutoutImpression(event: FlyerCutOutImpressionEvent)

    abstract fun onCutoutSave(event: FlyerCutOutSaveCtaClickEvent)
}
