/*
 * Returns the prefix, a space, then a tracking link built from LinkConfig with a fixed partner id
 * and a click lookback of 1.
 */
package it.jalvatia.android.ui

import com.melretec.core.Country
import com.melretec.location.country.data.findProperties

import it.jalvatia.android.data.remote.TrackingUrlBuilder

import unnamed.LinkConfig

fun buildUrl(prefix: String, country: Country?): String {
    // A null country yields null properties, so the web deep link is set to null.
    val countryProperties = country?.findProperties()
    val linkConfig = LinkConfig()
    return prefix + " " + TrackingUrlBuilder.Builder()
        .setHost(linkConfig.oneLinkBaseUrl)
        .setPath(linkConfig.linkSlug)
        .setPartnerId("mgm")
        .setClickLookback(1)
        .setDeepLink(linkConfig.deepLinkBase)
        .setWebDeepLink(countryProperties?.webDeepLink)
        .build()
}
