package com.melretec.sftracker.dvc.activeproducts.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.activeproducts.WidgetCollapsedClosed

/**
 * Sends each incoming WidgetCollapsedClosed event to handleWidgetEvent and ignores every other
 * event type. process is final, so every subclass keeps this routing.
 */
abstract class BaseActiveProductsProcessor: EventProcessor {

    final override fun process(event: Event2) {
        when (event) {
            is WidgetCollapsedClosed -> handleWidgetEvent(event)
        }
    }

    abstract fun handleWidgetEvent(event: WidgetCollapsedClosed)
}
