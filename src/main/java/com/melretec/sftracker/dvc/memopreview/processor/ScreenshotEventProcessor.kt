/*
 * Passes only ImpressionEvent instances to onScreenshotViewed. onEvent is final, so subclasses
 * handle just that one callback, and every other event type is ignored.
 */
package com.melretec.sftracker.dvc.memopreview.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.memopreview.ImpressionEvent

abstract class ScreenshotEventProcessor : EventProcessor {
    final override fun onEvent(event: Event) {
        when (event) {
            is ImpressionEvent -> onScreenshotViewed(event)
        }
    }

    abstract fun onScreenshotViewed(event: ImpressionEvent)
}
