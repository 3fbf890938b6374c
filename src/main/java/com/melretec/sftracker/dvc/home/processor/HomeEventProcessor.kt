package com.melretec.sftracker.dvc.home.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.home.HomeEnterEvent

/**
 * Abstract base class for any event processor listening for events on the home session
 *
 * @see EventProcessor
 */
abstract class HomeEventProcessor: EventProcessor {
    /**
     * Final so subclasses handle events only through handleEnter; any event other than
     * HomeEnterEvent is silently ignored.
     */
    final override fun process(event: Event2) {
        when (event) {
            is HomeEnterEvent -> handleEnter(event)
        }
    }

    /**
     * Implementations should define what to do when a [HomeEnterEvent] is fired
     */
    abstract fun handleEnter(event: HomeEnterEvent)
}
