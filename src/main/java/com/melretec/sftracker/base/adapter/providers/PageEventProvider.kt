package com.melretec.sftracker.base.adapter.providers

import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.TrackerAdapterBinding

/**
 * A page-event collector (Engage): signed query parameters of flyer, offer and privacy events.
 * The callback, when given, is called with the provider and whether the event was sent.
 */
interface PageEventProvider : TrackerAdapterBinding {
    /** Signs the parameters of an event. */
    val sessionId: SignatureProvider

    fun trackPage(params: Map<String, String>, callback: ((AdapterCallback, Boolean) -> Unit)?)

    fun track(params: Map<String, String>, callback: ((AdapterCallback, Boolean) -> Unit)?) =
        trackPage(params, callback)

    fun sendPageEvent(params: Map<String, String>, callback: ((AdapterCallback, Boolean) -> Unit)?) =
        trackPage(params, callback)

    fun clock(): SignatureProvider = sessionId

    fun ntpClient(): SignatureProvider = sessionId
}
