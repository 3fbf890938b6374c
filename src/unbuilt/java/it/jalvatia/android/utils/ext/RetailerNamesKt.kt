/*
 * Chooses a display name for a retailer's flyer type, resolving it by country.
 */
package it.jalvatia.android.utils.ext

import com.melretec.core.Country
import it.jalvatia.android.data.model.flyer.AdRequestFlyerType
import it.jalvatia.android.data.model.flyer.getCatalogNameByCountry
import it.jalvatia.android.data.model.flyer.getFlyerNameByCountry
import it.jalvatia.android.data.model.flyer.getOffersNameByCountry
import it.jalvatia.android.retailer.contract.model.Retailer

fun Retailer.getRetailerTypeName(country: Country?): String {
    val metadata = this

    // Compares flyerType with the apiName of FLYER, CATALOG and OFFERS in turn; any other value,
    // including null, returns an empty string.
    return when {
        metadata.flyerType == AdRequestFlyerType.FLYER.apiName -> {
            country.getFlyerNameByCountry()
        }
        metadata.flyerType == AdRequestFlyerType.CATALOG.apiName -> {
            country.getCatalogNameByCountry()
        }
        metadata.flyerType == AdRequestFlyerType.OFFERS.apiName -> {
            country.getOffersNameByCountry()
        }
        else -> {
            ""
        }
    }
}
