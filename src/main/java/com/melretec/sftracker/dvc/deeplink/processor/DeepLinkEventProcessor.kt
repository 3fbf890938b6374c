/*
 * Routes deep-link events to one abstract handler per event type. Subclasses such as
 * DeepLinkErrorReporter only write the handling and never inspect the event's class themselves.
 */
package com.melretec.sftracker.dvc.deeplink.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.deeplink.BadContentEvent
import com.melretec.sftracker.dvc.deeplink.BadDeepLink
import com.melretec.sftracker.dvc.deeplink.BadFlyerSpotlight
import com.melretec.sftracker.dvc.deeplink.CountryMismatchDeepLink
import com.melretec.sftracker.dvc.deeplink.SmartDeeplinkFail

/**
 * Each event created when dealing with Deep Link is process by some different logic
 * base on his class
 */
abstract class DeepLinkEventProcessor : EventProcessor {

    /**
     * Final, so no subclass can change which handler an event reaches.
     */
    final override fun onEvent(event: Event2) {
        // This is used as a statement without an else branch, so an event of any other type
        // matches nothing and is silently ignored. Each branch smart-casts event to the type it
        // checked.
        when (event) {
            is BadContentEvent ->
                onBadContent(event)
            is BadDeepLink ->
                onBadUrl(event)
            is BadFlyerSpotlight ->
                onFlyerSpotlight(event)
            is CountryMismatchDeepLink ->
                onCountryMismatch(event)
            is SmartDeeplinkFail ->
                onSmartDeeplinkFail(event)
        }
    }

    abstract fun onBadContent(event: BadContentEvent)

    abstract fun onBadUrl(event: BadDeepLink)

    abstract fun onFlyerSpotlight(event: BadFlyerSpotlight)

    abstract fun onCountryMismatch(event: CountryMismatchDeepLink)

    abstract fun onSmartDeeplinkFail(event: SmartDeeplinkFail)

}
