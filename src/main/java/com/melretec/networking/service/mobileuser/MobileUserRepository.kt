package com.melretec.networking.service.mobileuser

import com.melretec.core.Country
import com.melretec.networking.service.mobileuser.request.MobileUserCreateRequest
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.request.MobileUserUpdateRequest
import com.melretec.networking.service.mobileuser.request.SavedSearchesRequest
import com.melretec.networking.service.mobileuser.request.mapper.toProfileDTO
import com.melretec.networking.service.mobileuser.request.toFullProfile
import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import com.melretec.networking.service.mobileuser.userInfo.UserInfoLocalPersister
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.MuidMigration
import com.melretec.networking.service.splunk.MuidNullException
import com.melretec.networkingcore.userInfo.SimpleUserInfoProvider

/** Where the newest mobile-user flow takes the app's request from and tells of a new user; the same thing as [MobileUserHandler]. */
typealias MobileUserDataSource = MobileUserHandler

/**
 * The mobile user of the newest generation, as the Rx delegate keeps it: with no muid stored for
 * the country (nor one migrated from the marketplace app) the user is registered, otherwise
 * updated; the muid and creation date the server returns are stored and the app is told.
 * Calls go through the session's service, so they reach the backend of the current country.
 */
internal class MobileUserRepository(
    private val persister: UserInfoLocalPersister,
    private val userInfo: SimpleUserInfoProvider,
    private val dataSource: MobileUserDataSource,
    private val session: () -> Country,
    private val service: () -> MobileUserService,
    private val migration: MuidMigration,
) {
    private fun muid(country: Country) = userInfo.getMuid(country) ?: migration.getMigratedMuid()

    private fun saved(country: Country, user: MobileUserDTO): MobileUserDTO {
        persister.saveMuid(country, user.muid)
        persister.saveUserCreationDate(country, user.creationDateAsString())
        migration.clearMigratedMuid()
        dataSource.onNewMobileUser(country, user)
        return user
    }

    /** The user of the session's country, registered or updated with the app's request. */
    suspend fun fetchMobileUser(): MobileUserDTO = fetchMobileUserByCountry(session())

    suspend fun fetchMobileUserByCountry(country: Country): MobileUserDTO =
        requestMobileUser(country, dataSource.getMobileUserRequestObject())

    suspend fun requestMobileUser(country: Country, request: MobileUserRequest): MobileUserDTO {
        val muid = muid(country)
        val user = if (muid == null) service().createMobileUser(request) else service().updateMobileUser(muid, request)
        return saved(country, user.getOrThrow())
    }

    suspend fun createMobileUser(request: MobileUserCreateRequest): MobileUserDTO =
        saved(session(), service().createMobileUser(request).getOrThrow())

    /** Fails with [MuidNullException] when no muid is known for the country. */
    suspend fun updateMobileUser(country: Country, request: MobileUserUpdateRequest): MobileUserDTO =
        saved(country, service().updateMobileUser(muid(country) ?: throw MuidNullException("No muid for $country"), request).getOrThrow())

    /**
     * Sends the user's saved searches (followed shared brands and categories, text searches) as
     * its profile, with the app's request; fails with [MuidNullException] when no muid is known.
     */
    suspend fun updateSavedSearches(country: Country, request: SavedSearchesRequest): MobileUserDTO =
        saved(country, service().updateMobileUserProfile(muid(country) ?: throw MuidNullException("No muid for $country"),
            dataSource.getMobileUserRequestObject(), toProfileDTO(request.toFullProfile())).getOrThrow())

    /** Reads the stored user; fails with [MuidNullException] when there is none. */
    suspend fun fetchMobileUserDetails(country: Country): MobileUserDTO =
        service().getMobileUser(muid(country) ?: throw MuidNullException("No muid for $country")).getOrThrow()
}
