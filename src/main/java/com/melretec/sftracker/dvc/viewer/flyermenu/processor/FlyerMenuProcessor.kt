/*
 * Dispatches flyer menu events to four abstract handlers, one per event type, so a subclass only
 * implements the handlers and never inspects the event type itself. The dispatch in onEvent is
 * final and is the only path to the handlers.
 */
package com.melretec.sftracker.dvc.viewer.flyermenu.processor

import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.viewer.flyermenu.ButtonClick
import com.melretec.sftracker.dvc.viewer.flyermenu.ButtonImpression
import com.melretec.sftracker.dvc.viewer.flyermenu.IndexImpressionEvent
import com.melretec.sftracker.dvc.viewer.flyermenu.ItemSelected

abstract class FlyerMenuProcessor: EventProcessor {

    final override fun onEvent(event: Event) {
        // IndexImpressionEvent goes to onItemImpression; an event that matches none of the four
        // types is dropped with no handler call.
        when (event) {
            is ButtonClick -> onButtonClick(event)

            is ButtonImpression -> onButtonImpression(event)

            is IndexImpressionEvent -> onItemImpression(event)

            is ItemSelected -> onItemSelected(event)
        }
    }

    abstract fun onButtonClick(event: ButtonClick)

    abstract fun onButtonImpression(event: ButtonImpression)

    abstract fun onItemImpression(event: IndexImpressionEvent)

    abstract fun onItemSelected(event: ItemSelected)
}
