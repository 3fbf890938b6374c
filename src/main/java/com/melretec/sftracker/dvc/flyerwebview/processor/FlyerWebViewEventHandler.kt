package com.melretec.sftracker.dvc.flyerwebview.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent

/**
 * Base [EventProcessor] for flyer-web-view events.
 *
 * Implementing this class requires only overriding [onFlyerOpen].
 */
abstract class FlyerWebViewEventHandler : EventProcessor {

  /**
   * Dispatches [Event][Event2]s to the appropriate abstract method.
   */
  final override fun onEvent(event: Event2) {
    // Events of any other type are dropped silently, and because onEvent is final, subclasses only
    // ever see flyer opens.
    if (event is FlyerOpenEvent) onFlyerOpen(event)
  }

  /**
   * Handle a flyer being opened.
   */
  abstract fun onFlyerOpen(event: FlyerOpenEvent)
}
