/*
 * Routes page turns, zooms and flyer views to abstract handlers, passing along an optional
 * function that takes an AdapterCallback and a Boolean. The function is handed over unchanged and
 * may be null, so each handler decides whether and how to call it.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.FunctionProcessor
import com.melretec.sftracker.device.viewer.FlyerBrowseEvent
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.device.viewer.FlyerZoom

abstract class FlyerCallbackProcessor: FunctionProcessor {

    /**
     * Branches are tested in order and other event types are ignored; processWith itself never
     * invokes the function.
     */
    final override fun processWith(event: Event, function: ((AdapterCallback, Boolean) -> Unit)?) {
        when (event) {
            is FlyerBrowseEvent -> onPageTurn(event, function)

            is FlyerZoom -> onFlyerZoom(event, function)

            is FlyerViewEvent -> onFlyerViewedWithCallback(event, function)
        }
    }

    abstract fun onPageTurn(event: FlyerBrowseEvent, function: ((AdapterCallback, Boolean) -> Unit)?)

    abstract fun onFlyerZoom(event: FlyerZoom, function: ((AdapterCallback, Boolean) -> Unit)?)

    abstract fun onFlyerViewedWithCallback(event: FlyerViewEvent, function: ((AdapterCallback, Boolean) -> Unit)?)
}
