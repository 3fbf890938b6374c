/*
 * Turns the four flyer gib events into tracker calls. FlyerGibEventProcessor's final onEvent
 * routes each event type to one override here. Each override builds a map of short parameter keys
 * and sends it through tracker.track under its own event name. No state is kept between calls.
 */
package com.melretec.sftracker.dvc.flyergibs.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.BottomSheetExpanded
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibButton
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibOpen
import com.melretec.sftracker.dvc.flyergibs.FlyerGibEvent.FlyerGibsImpression
import com.melretec.sftracker.dvc.shared.GeoParams

class FlyerGibAnalyticsProcessor(
        private val tracker: AnalyticsProvider3
) : FlyerGibEventProcessor() {

    /**
     * Sent as fg_e with only the flyer id, converted to a string, and the gib id, passed through
     * dropNullValues first.
     */
    override fun onFlyerGibEntered(event: BottomSheetExpanded) {
        tracker.track("fg_e",
                mutableMapOf("fid" to event.flyerId.toString(),
                        "fgid" to event.flyerGibId)
                        .dropNullValues())
    }

    /**
     * A mutable map is needed here because store_id may be added after the map is built.
     */
    override fun onFlyerGibBrochureViewed(event: FlyerGibButton) {
        val params = mutableMapOf("fid" to event.flyerId.toString(),
                "fgid" to event.flyerGibId,
                "lat" to event.latitude,
                "lng" to event.longitude,
                "utmm" to event.utmMedium.idOf(),
                "utms" to (event.utmSource ?: ""),
                "origin" to event.origin.idOf(),
                "text" to event.buttonText,
                "url" to event.buttonUrl)
        // store_id is put in only when the event has a store id, so otherwise the key is absent.
        event.storeId?.let { params["store_id"] = it.toString() }
        tracker.track("fgb", params.dropNullValues())
    }

    /**
     * utms falls back to an empty string when utmSource is null, so that key carries a string
     * either way; the group id and the order are sent as strings under fggid and fgo.
     */
    override fun onFlyerGibDetailViewed(event: FlyerGibOpen) {
        tracker.track("fg",
                mapOf("fid" to event.flyerId.toString(),
                        "fgid" to event.flyerGibId,
                        "fggid" to event.flyerGibGroupId.toString(),
                        "lat" to event.latitude,
                        "lng" to event.longitude,
                        "utmm" to event.utmMedium.idOf(),
                        "utms" to (event.utmSource ?: ""),
                        "origin" to event.origin.idOf(),
                        "fgo" to event.flyerGibOrder.toString(),
                        "fgparent_id" to event.flyerGibParentId)
                        .dropNullValues())
    }

    /**
     * Unlike the other three calls, the map comes from GeoParams.buildGeoParams and is sent under
     * lm_i.
     */
    override fun onFlyerGibGroupViewed(event: FlyerGibsImpression) {
        tracker.track("lm_i", GeoParams.buildGeoParams(event))
    }

    private companion object
}
