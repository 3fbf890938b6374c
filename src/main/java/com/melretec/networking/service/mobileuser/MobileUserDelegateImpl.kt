/*
 * Implements the delegate by reading the country's stored muid and sending requests through a DAO,
 * which it takes from a factory on each call. The handler builds each request body. For identity
 * requests, a success is first saved locally and then passed to the handler. Preferred-retailer
 * requests need an existing muid and skip both steps.
 */
package com.melretec.networking.service.mobileuser

import com.melretec.core.Country
import com.melretec.networking.service.mobileuser.request.MobileUserIdentity
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailers
import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import com.melretec.networking.service.mobileuser.userInfo.UserInfoLocalPersister
import com.melretec.networkingcore.userInfo.SimpleUserInfoProvider
import io.reactivex.Single

class MobileUserDelegateImpl(
    private val muidLocalPersister: UserInfoLocalPersister,
    private val userInfoLocalProvider: SimpleUserInfoProvider,
    private val mobileUserHandler: MobileUserHandler,
    private val getMobileUserDao: () -> MobileUserServiceDao
) : MobileUserDelegate {

    /**
     * With no stored muid, the identity goes out as a create; with one, as an update of that muid.
     * The doOnSuccess steps run in chain order, and if saving throws, the Single errors and the
     * handler is not notified.
     */
    override fun requestMobileUserWithIdentityForCountry(
        country: Country,
        mobileUserIdentity: MobileUserIdentity
    ): Single<MobileUserDTO> = createOrUpdateMobileUser(
        muid = userInfoLocalProvider.getMuid(country),
        mobileUserIdentity = mobileUserIdentity
    )
        .doOnSuccess { mobileUserDTO -> saveMobileUserLocally(country, mobileUserDTO) }
        .doOnSuccess { mobileUserDTO -> notifyNewMobileUser(country, mobileUserDTO) }

    override fun requestMobileUserWithPreferredRetailers(
        country: Country,
        mobileUserPreferredRetailers: MobileUserPreferredRetailers
    ): Single<MobileUserDTO> {
        // Updating retailers needs an existing user, so a missing muid fails the Single at once
        // instead of creating a user.
        val muid = userInfoLocalProvider.getMuid(country) ?: return Single.error(Throwable("Muid is null"))
        return getMobileUserDao().updateMobileUserWithPreferredRetailers(
            muid = muid,
            mobileUserRequest = mobileUserHandler.getMobileUserRequestObject(),
            mobileUserPreferredRetailers = mobileUserPreferredRetailers
        )
    }

    private fun createOrUpdateMobileUser(
        muid: String?,
        mobileUserIdentity: MobileUserIdentity
    ) = when (muid) {
        // A null muid means no user is known for this country yet, so a new one is created without
        // an id.
        null -> getMobileUserDao().createMobileUserWithIdentity(
            mobileUserRequest = mobileUserHandler.getMobileUserRequestObject(),
            mobileUserIdentity = mobileUserIdentity
        )
        else -> getMobileUserDao().updateMobileUserWithIdentity(
            muid = muid,
            mobileUserRequest = mobileUserHandler.getMobileUserRequestObject(),
            mobileUserIdentity = mobileUserIdentity
        )
    }

    /**
     * Stores the muid from the response and its creation date as text, both keyed by the country.
     */
    private fun saveMobileUserLocally(country: Country, mobileUserDTO: MobileUserDTO) {
        with(muidLocalPersister) {
            saveMuid(country, mobileUserDTO.muid)
            saveUserCreationDate(country, mobileUserDTO.creationDateAsString())
        }
    }

    /**
     * Runs only after the local save has finished without an exception.
     */
    private fun notifyNewMobileUser(country: Country, mobileUserDTO: MobileUserDTO) {
        mobileUserHandler.onNewMobileUser(country, mobileUserDTO)
    }
}
