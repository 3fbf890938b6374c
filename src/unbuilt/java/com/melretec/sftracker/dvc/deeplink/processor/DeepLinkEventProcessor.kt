package com.melretec.sftracker.dvc.deeplink.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.deeplink.BadContentEvent
import com.melretec.sftracker.dvc.deeplink.BadDeepLinkEvent
import com.melretec.sftracker.dvc.deeplink.BadFlyerSpotlightEvent
import com.melretec.sftracker.dvc.deeplink.CountryMismatchDeepLinkEvent
import com.melretec.sftracker.dvc.deeplink.SmartDeeplinkFailEvent

/**
 * Each event created when dealing with Deep Link is process by some different logic
 * base on his class
 */
abstract class DeepLinkEventProcessor : EventProcessor {

    /**
     * Final, so subclasses only fill in the handlers and the routing by event class stays fixed
     * here.
     */
    final override fun onEvent(event: Event2) {
        // Events of any other class fall through with no handler called, so a new deep link event
        // type needs its own branch and abstract method.
        when (event) {
            is BadContentEvent ->
                onBadContent(event)
            is BadDeepLinkEvent ->
                onBadUrl(event)
            is BadFlyerSpotlightEvent ->
                onFlyerSpotlight(event)
            is CountryMismatchDeepLinkEvent ->
                onCountryMismatch(event)
            is SmartDeeplinkFailEvent ->
                onSmartDeeplinkFail(event)
        }
    }

    abstract fun onBadContent(event: BadContentEvent)

    abstract fun onBadUrl(event: BadDeepLinkEvent)

    abstract fun onFlyerSpotlight(event: BadFlyerSpotlightEvent)

    abstract fun onCountryMismatch(event: CountryMismatchDeepLinkEvent)

    abstract fun onSmartDeeplinkFail(event: SmartDeeplinkFailEvent)

}
