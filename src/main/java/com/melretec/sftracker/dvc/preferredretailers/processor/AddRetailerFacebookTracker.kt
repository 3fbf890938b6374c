/*
 * Turns each AddRetailerEvent into one "Preferred_retailer" event sent through the
 * AnalyticsAdapter, with a single parameter joining country and retailer slug.
 */
package com.melretec.sftracker.dvc.preferredretailers.processor

import com.melretec.sftracker.base.utils.toIsoCode
import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter
import com.melretec.sftracker.dvc.preferredretailers.AddRetailerEvent

class AddRetailerFacebookTracker(
    private val adapter: AnalyticsAdapter
) : AddRetailerProcessor() {

    override fun onAddRetailer(event: AddRetailerEvent) {
        // The value is the ISO code, an underscore, then the slug; if toIsoCode gives ES and the
        // slug is corner-shop, the value is ES_corner-shop.
        adapter.logEvent(
            Track.PREFERRED_RETAILER,
            mapOf(
                Params.FB_AAP_EVENT_PARAMETER_NAME_CHAIN to "${event.country.toIsoCode()}_${event.retailerSlug}"
            )
        )
    }

    private object Track {
        //Preferred_retailer
        const val PREFERRED_RETAILER = "Preferred_retailer"
    }

    private object Params {
        //String, [country]_[retailerslug]
        const val FB_AAP_EVENT_PARAMETER_NAME_CHAIN = "FBAppEventParameterNameChain"
    }
}
