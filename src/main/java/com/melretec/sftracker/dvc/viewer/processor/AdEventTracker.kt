/*
 * Hands each flyer view that carries a URL to a tracking provider's initialize call, packing the
 * event's coroutine scope, URL, muid and id into TrackingValues.
 */
package com.melretec.sftracker.dvc.viewer.processor

import com.melretec.sftracker.base.adapter.providers.TrackingProvider2
import com.melretec.sftracker.base.adapter.providers.TrackingProvider2.TrackingValues
import com.melretec.sftracker.device.viewer.FlyerViewEvent

internal class AdEventTracker(
    private val provider: TrackingProvider2,
) : FlyerDetailProcessor() {

    override fun onFlyerViewed(event: FlyerViewEvent) {
        val url = event.url
        // A null or empty URL ends the call before the provider is touched, so initialize only
        // sees views with a URL.
        if (url.isNullOrEmpty()) return
        // timeStamp is given a lambda, not a value; it yields the event id as text, so id 42 gives
        // "42".
        provider.initialize(
            TrackingValues(
                coroutineScope = event.coroutineScope,
                url = url,
                muid = event.muid,
                timeStamp = { event.id.toString() },
            ),
        )
    }
}
