package com.melretec.networking

import com.melretec.core.Country

/**
 * What the app holds of the networking layer (NetworkingHolder.client): the newest services of
 * the current country, under the names the app calls them by, and the user agent it sends.
 */
interface NetworkClient : ServiceProvider {

    /** The user agent with the user's details for [country] (the current one when null). */
    fun getUserAgent(country: Country?): String

    fun flyerService() = getFlyerService()

    fun flyerGibService() = getFlyerGibService()

    fun storeHourService() = getStoreHourService()

    fun sharedCategoryService() = getSharedCategoryService()

    fun sharedBrandService() = getSharedBrandService()

    fun dominationService() = getDominationService()

    fun placesApi() = getPlacesService()

    fun trackingUrlService() = getTrackingUrlService()
}
