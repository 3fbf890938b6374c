/*
 * Mirrors PreferredRetailersSessionTracker but sends list updates through a TrackingProvider,
 * using UpdatePreferredRetailersEventProcessor as its filter.
 */
package com.melretec.sftracker.dvc.preferredretailers.processor

import com.google.gson.Gson
import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.preferredretailers.UpdatePreferredRetailersListEvent

class PreferredRetailersUrlTracker(
    private val provider: TrackingProvider
) : UpdatePreferredRetailersEventProcessor() {

    override fun onUpdatePreferredRetailers(event: UpdatePreferredRetailersListEvent) {
        // Builds lat, lng, optional utmm, utms "direct" and the JSON retailer list, then passes
        // the map through dropNullValues before it reaches the provider.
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
        /**
         * Event name "url", the same as the other list-update trackers.
         */
        const val BILINGUAL_LINK = "url"
    }

    private object Params {
        const val LAT = "lat"
        const val LNG = "lng"
        const val UTM_MEDIUM = "utmm"
        const val UTM_SOURCE = "utms"
        /**
         * Gson turns an empty preferredRetailers list into "[]", so this key is sent even when the
         * list is empty.
         */
        const val RETAILER_ID_MAP = "retailer_id_map"
    }

    private object Values {
        const val DIRECT = "direct"
    }
}
