/*
 * Builds Firebase Analytics events for leaflet page reads, leaflet external links, partner offer
 * links and push notification clicks. Each helper fills a Bundle with string parameters and passes
 * it to log, which hands it to the FirebaseAnalytics instance for the context. Links are cut to
 * their first 99 characters before being sent.
 */
package it.evsaria.android.manager

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import it.evsaria.android.models.OfferContainer
import it.evsaria.android.models.Retailer
import it.evsaria.android.models.v2.Offer

class FirebaseAnalyticsManager {

    companion object {
        fun log(context: Context, event: String, params: Bundle) {
            FirebaseAnalytics.getInstance(context).logEvent(event, params)
        }

        fun logLeafletPageRead(context: Context, offerContainer: OfferContainer, page: Int) {
            // Only leaflets whose tracking flag is set produce an event; for the rest the call
            // does nothing.
            if (offerContainer.tracking) {
                val bundle = Bundle()
                val retailer: Retailer = offerContainer.retailer
                // retailer_slug carries the retailer's id as text.
                bundle.putString("retailer_slug", retailer.id.toString())
                bundle.putString("leaflet_id", offerContainer.id.toString())
                bundle.putString("value", page.toString())
                log(context, "leaflet_page_read", bundle)
            }

        }

        fun logLeafletExternal(context: Context, source: String, offerContainer: OfferContainer) {
            val bundle = Bundle()
            // substring(0, 99) keeps indexes 0 to 98, so a 150-character URL is sent as its first
            // 99 characters, and one of exactly 99 passes through unchanged.
            val externalUrl = if (offerContainer.externalUrl.length > 99) {
                offerContainer.externalUrl.substring(0, 99)
            } else {
                offerContainer.externalUrl
            }

            bundle.putString("leaflet_id", offerContainer.id.toString())
            // item_id repeats the leaflet id under a second key.
            bundle.putString("item_id", offerContainer.id.toString())
            bundle.putString("source", source)
            bundle.putString("link", externalUrl)

            log(context, "leaflet_external_link", bundle)
        }

        fun logOpenPartnerLink(context: Context, source: String, offer: Offer) {
            val bundle = Bundle()
            val partnerLink = if (offer.partnerLink.length > 99) {
                offer.partnerLink.substring(0, 99)
            } else {
                offer.partnerLink
            }

            bundle.putString("offer_id", offer.id.toString())
            bundle.putString("item_id", offer.id.toString())
            bundle.putString("source", source)
            bundle.putString("link", partnerLink)
            // item_name also receives the truncated link.
            bundle.putString("item_name", partnerLink)

            log(context, "open_partner_link", bundle)
        }

        fun logPushClick(context: Context, source: String, destination: String, externalLink: String?, itemIds: String?, campaign: String?, sub_campaign: String?) {
            val bundle = Bundle()
            // A null or empty link adds no link key. Past this check externalLink is known to be
            // non-null, so the !! cannot throw.
            if (!externalLink.isNullOrEmpty()) {
                val link = if (externalLink!!.length > 99) {
                    externalLink.substring(0, 99)
                } else {
                    externalLink
                }
                bundle.putString("link", link)
            }

            // item_ids is added only when it is non-empty.
            if (!itemIds.isNullOrEmpty()) {
                bundle.putString("item_ids", itemIds)
            }

            // Campaign keys are added only for the open_campaign source, and their values may
            // still be null because both parameters are nullable.
            if(source == "open_campaign") {
                bundle.putString("campaign", campaign)
                bundle.putString("sub_campaign", sub_campaign)
            }

            bundle.putString("source", source)
            bundle.putString("destination", destination)

            log(context, "push_click", bundle)
        }
    }
}
