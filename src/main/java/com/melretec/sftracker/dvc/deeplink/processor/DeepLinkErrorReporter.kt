/*
 * Turns deep-link failure events into error reports on an AnalyticsLogger.
 * DeepLinkEventProcessor.onEvent picks the handler by event type, and each handler copies that
 * event's fields onto the logger as attributes before logging an exception. Bad URLs and flyer
 * spotlights get their own exception types; the other three failures log a plain Exception whose
 * message names the event.
 */
package com.melretec.sftracker.dvc.deeplink.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import com.melretec.sftracker.dvc.deeplink.BadContentEvent
import com.melretec.sftracker.dvc.deeplink.BadDeepLink
import com.melretec.sftracker.dvc.deeplink.BadFlyerSpotlight
import com.melretec.sftracker.dvc.deeplink.CountryMismatchDeepLink
import com.melretec.sftracker.dvc.deeplink.SmartDeeplinkFail

/**
 * Reports a DeepLink failure so that you can track it with your specific analytics
 * system
 */
class DeepLinkErrorReporter(private val analytics: AnalyticsLogger) : DeepLinkEventProcessor() {

    /**
     * Like every handler here, this sets its attributes first and calls logError last; the
     * exception is built only to be logged.
     */
    override fun onBadContent(event: BadContentEvent) {
        analytics.addAttribute("uri", event.uri)
        analytics.logError(Exception("Unable to handle deepLink BadContent"))
    }

    /**
     * Connection type and country are always added, but the uri is not an attribute here: it only
     * goes into the exception message.
     */
    override fun onBadUrl(event: BadDeepLink) {
        analytics.addAttribute("connection_type", event.connectionType)
        // A null latLng adds no position attribute at all, rather than an empty one.
        event.latLng?.let {
            analytics.addAttribute("position", it)
        }
        analytics.addAttribute("country", event.country)
        analytics.logError(BadDeepLinkException("Unable to manage url ${event.uri}"))
    }

    override fun onFlyerSpotlight(event: BadFlyerSpotlight) {
        // flyerId is the only value this class sends through addNumericAttribute; every other
        // field uses addAttribute.
        analytics.addNumericAttribute("flyer_id", event.flyerId)
        analytics.addAttribute("deeplink", event.deeplink)
        analytics.logError(BadFlyerSpotlightException("Unable to handle flyer spotlight"))
    }

    override fun onCountryMismatch(event: CountryMismatchDeepLink) {
        analytics.addAttribute("uri", event.uri)
        analytics.logError(Exception("Unable to handle deepLink CountryMismatch"))
    }

    override fun onSmartDeeplinkFail(event: SmartDeeplinkFail) {
        analytics.addAttribute("uri", event.uri)
        // Latitude and longitude are checked separately, so a report can carry one of them without
        // the other.
        event.latitude?.let {
            analytics.addAttribute("latitude", it)
        }
        event.longitude?.let {
            analytics.addAttribute("longitude", it)
        }
        analytics.logError(Exception("Unable to handle deepLink SmartDeeplinkFail"))
    }

}
