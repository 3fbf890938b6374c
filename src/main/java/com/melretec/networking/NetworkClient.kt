package com.melretec.networking

import com.melretec.core.Country
import com.melretec.networking.service.mobileuser.request.MobileUserCreateRequest
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.request.MobileUserUpdateRequest
import com.melretec.networking.service.mobileuser.request.SavedSearchesRequest
import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import com.melretec.networkingcore.exception.RichNetworkingException
import kotlinx.coroutines.flow.Flow

/**
 * What the app holds of the networking layer (NetworkingHolder.client): the newest services of
 * the current country, also under the names the app calls them by, the mobile user and its muid,
 * the user agent and the network errors.
 */
interface NetworkClient : ServiceProvider {

    /** The muid of the session's country, or null while none is stored. */
    fun getMuid(): String?

    fun muid() = getMuid()

    fun getCurrentMuid(country: Country): String?

    /** The stored muid, or the one of a user registered now; null when that fails. */
    suspend fun fetchMuid(): String?

    /** The user's id: its muid (see [fetchMuid]). */
    suspend fun getUserId(): String? = fetchMuid()

    /** The user agent with the user's details for [country] (none when null). */
    fun buildUserAgent(country: Country?): String

    fun getUserAgent(country: Country?): String = buildUserAgent(country)

    suspend fun requestMobileUser(country: Country, request: MobileUserRequest): MobileUserDTO

    suspend fun createMobileUser(request: MobileUserCreateRequest): MobileUserDTO

    suspend fun updateMobileUser(country: Country, request: MobileUserUpdateRequest): MobileUserDTO

    suspend fun fetchMobileUserDetails(country: Country): MobileUserDTO

    suspend fun fetchMobileUserByCountry(country: Country): MobileUserDTO

    /** Sends the user's saved searches of [country] as its profile; fails when the country has no muid. */
    suspend fun updateSavedSearches(country: Country, request: SavedSearchesRequest): MobileUserDTO

    fun observeErrors(): Flow<RichNetworkingException>

    fun eventFlow() = observeErrors()

    fun flyerService() = getFlyerService()

    fun flyer() = getFlyerService()

    fun flyerGibService() = getFlyerGibService()

    fun storeHourService() = getStoreHourService()

    fun sharedCategoryService() = getSharedCategoryService()

    fun sharedBrandService() = getSharedBrandService()

    fun dominationService() = getDominationService()

    fun placesApi() = getPlacesService()

    fun trackingUrlService() = getTrackingUrlService()

    fun publicationService() = getPublicationService()

    fun categoryService() = getCategoryService()

    fun retailerService() = getRetailerService()

    fun assetsService() = getAssetsService()
}
