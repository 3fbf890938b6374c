/*
 * Tracks preferred-retailer impressions as "ipr" and list updates as "url" through
 * AnalyticsProvider3. Both handlers build a map of stringified coordinates, the optional utm
 * medium id and the fixed source "direct", then pass it through dropNullValues before tracking.
 * The update event also adds the retailer list serialized to JSON by Gson.
 */
package com.melretec.sftracker.dvc.preferredretailers.processor

import com.google.gson.Gson
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.preferredretailers.PreferredRetailersImpressionEvent
import com.melretec.sftracker.dvc.preferredretailers.UpdatePreferredRetailersListEvent

class PreferredRetailersTracker(private val analytics: AnalyticsProvider3) : PreferredRetailersEventProcessor() {
    /**
     * utmMedium?.idOf() yields null when there is no origin, which is why the map passes through
     * dropNullValues.
     */
    override fun onImpression(event: PreferredRetailersImpressionEvent) {
        analytics.track(
            Track.PREFERRED_RETAILERS_IMPRESSION,
            dropNullValues(mapOf(
                Params.LATITUDE to event.latitude.toString(),
                Params.LONGITUDE to event.longitude.toString(),
                Params.UTM_MEDIUM to event.utmMedium?.idOf(),
                Params.UTM_SOURCE to Values.DIRECT
            ))
        )
    }

    /**
     * Same map as onImpression plus the JSON list; a fresh Gson instance is made on each call.
     */
    override fun onUpdatePreferredRetailers(event: UpdatePreferredRetailersListEvent) {
        analytics.track(
            Track.PREFERREDS_RETAILER_LIST_UPDATE,
            dropNullValues(mapOf(
                Params.LATITUDE to event.latitude.toString(),
                Params.LONGITUDE to event.longitude.toString(),
                Params.UTM_MEDIUM to event.utmMedium?.idOf(),
                Params.UTM_SOURCE to Values.DIRECT,
                Params.RETAILER_ID_MAP to Gson().toJson(event.preferredRetailers)
            ))
        )
    }

    companion object {
        private object Track {
            const val PREFERRED_RETAILERS_IMPRESSION = "ipr"
            /**
             * Same event name and keys as the session and URL trackers, so all three report list
             * updates in one shape.
             */
            const val PREFERREDS_RETAILER_LIST_UPDATE = "url"
        }

        private object Params {
            const val LATITUDE = "lat"
            const val LONGITUDE = "lng"
            const val UTM_MEDIUM = "utmm"
            const val UTM_SOURCE = "utms"
            /**
             * Value is a JSON array of retailer_id and is_pushable objects, e.g.
             * [{"retailer_id":"7","is_pushable":false}].
             */
            const val RETAILER_ID_MAP = "retailer_id_map"
        }

        private object Values {
            /**
             * Always sent; utms has no other value here.
             */
            const val DIRECT = "direct"
        }
    }
}
