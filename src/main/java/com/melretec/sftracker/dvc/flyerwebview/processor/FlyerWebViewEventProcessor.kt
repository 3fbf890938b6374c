/*
 * Forwards flyer-open events from onEvent to the abstract onFlyerOpen, which subclasses implement;
 * any other event type is dropped without effect.
 */
package com.melretec.sftracker.dvc.flyerwebview.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent

abstract class FlyerWebViewEventProcessor : EventProcessor {

  final override fun onEvent(event: Event2) {
    if (event is FlyerOpenEvent) onFlyerOpen(event)
  }

  abstract fun onFlyerOpen(event: FlyerOpenEvent)
}
