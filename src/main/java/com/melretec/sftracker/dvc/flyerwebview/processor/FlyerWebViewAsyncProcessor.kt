/*
 * Routes each event from processWith by its runtime type, flyer opens to onFlyerOpen and
 * retailer-page opens to onFlyerAction, and passes the optional callback function through
 * unchanged. Any other event is ignored.
 */
package com.melretec.sftracker.dvc.flyerwebview.processor

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.FunctionProcessor
import com.melretec.sftracker.dvc.flyerwebview.FlyerOpenEvent
import com.melretec.sftracker.dvc.flyerwebview.OpenRetailerPage

abstract class FlyerWebViewAsyncProcessor : FunctionProcessor {

  /**
   * Final, so subclasses change only the two handlers, never the routing.
   */
  final override fun processWith(event: Event2, function: ((AdapterCallback, Boolean) -> Unit)?) =
    when (event) {
      is FlyerOpenEvent -> onFlyerOpen(event, function)
      is OpenRetailerPage -> onFlyerAction(event, function)
      else -> Unit
    }

  abstract fun onFlyerOpen(event: FlyerOpenEvent, function: ((AdapterCallback, Boolean) -> Unit)?)

  abstract fun onFlyerAction(event: OpenRetailerPage, function: ((AdapterCallback, Boolean) -> Unit)?)
}
