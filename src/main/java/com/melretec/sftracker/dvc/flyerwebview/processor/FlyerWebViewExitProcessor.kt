/*
 * Splits incoming events by runtime type: flyer opens go to onFlyerOpen, impression events go to
 * onFlyerExit, and any other event falls through the when without effect.
 */
package com.melretec.sftracker.dvc.flyerwebview.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent
import com.melretec.sftracker.dvc.flyerwebview.ImpressionEvent

abstract class FlyerWebViewExitProcessor : EventProcessor {

  final override fun onEvent(event: Event2) {
    when (event) {
      is FlyerOpenEvent -> onFlyerOpen(event)
      is ImpressionEvent -> onFlyerExit(event)
    }
  }

  abstract fun onFlyerOpen(event: FlyerOpenEvent)

  abstract fun onFlyerExit(event: ImpressionEvent)
}
