/*
 * Routes generic events to typed video callbacks, so subclasses handle only the two video event
 * types.
 */
package com.melretec.sftracker.dvc.video.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.video.PlayVideoEvent
import com.melretec.sftracker.dvc.video.ViewVideoEvent

/** Abstract event processor that dispatches [PlayVideoEvent] and [ViewVideoEvent] to correspondingly named methods. */
abstract class VideoEventProcessor: EventProcessor {

    abstract fun onPlayVideo(event: PlayVideoEvent)
    abstract fun onViewVideo(event: ViewVideoEvent)

    /**
     * Final so subclasses cannot bypass the routing; any other event type matches no branch and is
     * silently ignored.
     */
    final override fun dispatch(event: Event2) {
        when(event) {
            is PlayVideoEvent -> onPlayVideo(event)
            is ViewVideoEvent -> onViewVideo(event)
        }
    }
}
