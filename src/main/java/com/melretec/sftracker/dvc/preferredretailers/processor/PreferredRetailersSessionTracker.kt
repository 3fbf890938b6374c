/*
 * Sends each preferred retailers list update to the AnalyticsProvider as a "url" event, the same
 * event name PreferredRetailersTracker uses for list updates.
 */
package com.melretec.sftracker.dvc.preferredretailers.processor

import com.google.gson.Gson
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.preferredretailers.UpdatePreferredRetailersListEvent

class PreferredRetailersSessionTracker(
    private val provider: AnalyticsProvider
) : UpdatePreferredRetailersListProcessor() {

    override fun onUpdatePreferredRetailers(event: UpdatePreferredRetailersListEvent) {
        // Coordinates become strings via Float.toString, so 40.5f becomes "40.5".
        provider.track(
            Track.BILINGUAL_LINK,
            dropNullValues(mapOf(
                Params.LAT to event.latitude.toString(),
                Params.LNG to event.longitude.toString(),
                Params.UTM_MEDIUM to event.utmMedium?.idOf(),
                Params.UTM_SOURCE to Values.DIRECT,
                Params.RETAILER_ID_MAP to Gson().toJson(event.preferredRetailers)
            ))
        )
    }

    private object Track {
        const val BILINGUAL_LINK = "url"
    }

    /**
     * These keys match the ones the other preferred-retailer trackers send.
     */
    private object Params {
        const val LAT = "lat"
        const val LNG = "lng"
        const val UTM_MEDIUM = "utmm"
        const val UTM_SOURCE = "utms"
        /**
         * Carries the whole retailer list as one JSON array string; an empty list becomes "[]".
         */
        const val RETAILER_ID_MAP = "retailer_id_map"
    }

    private object Values {
        /**
         * Sent as utms on every event, whatever utmMedium holds.
         */
        const val DIRECT = "direct"
    }
}
