/*
 * Routes interstitial events to typed handlers. The final process checks each event's runtime
 * type, calls handleClick for clicks and handleImpression for impressions, and ignores any other
 * Event2, so subclasses only implement the two handlers.
 */
package com.melretec.sftracker.dvc.interstitial.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.interstitial.InterstitialClickEvent
import com.melretec.sftracker.dvc.interstitial.InterstitialImpressionEvent

abstract class InterstitialEventProcessor: EventProcessor {
    final override fun process(event: Event2) {
        when (event) {
            is InterstitialClickEvent -> handleClick(event)
            is InterstitialImpressionEvent -> handleImpression(event)
        }
    }

    abstract fun handleClick(event: InterstitialClickEvent)
    abstract fun handleImpression(event: InterstitialImpressionEvent)
}
