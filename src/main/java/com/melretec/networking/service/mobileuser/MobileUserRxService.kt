/*
 * An Rx client for the mobile user records of one country. Create calls post to the
 * language-scoped collection URL, while the read and the three updates address
 * "{baseUrl}{language}/mobile_users/{muid}.json". Each request body wraps the mapped user DTO, and
 * two variants add an identity DTO or a preferred-retailers DTO. Every call then pairs response
 * with body, takes the first user of the data list for the empty-body check and maps network
 * errors last. The returned Single emits one MobileUserDTO or fails.
 */
package com.melretec.networking.service.mobileuser

import com.melretec.core.Country
import com.melretec.networking.service.mobileuser.endpoints.MobileUserEndPoints
import com.melretec.networking.service.mobileuser.request.MobileUserIdentity
import com.melretec.networking.service.mobileuser.request.MobileUserPreferredRetailers
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.request.MobileUserRequestWrapperDTO
import com.melretec.networking.service.mobileuser.request.MobileUserWithIdentityRequestWrapperDTO
import com.melretec.networking.service.mobileuser.request.MobileUserWithPreferredRetailersRequestWrapperDTO
import com.melretec.networking.service.mobileuser.request.mapper.toMobileUserDTO
import com.melretec.networking.service.mobileuser.request.mapper.toMobileUserIdentityDTO
import com.melretec.networking.service.mobileuser.request.mapper.toMobileUserPreferredRetailersDTO
import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.mapNetworkErrors
import com.melretec.networkingcore.language
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded

import io.reactivex.Single

/**
 * Each call sends the shared authorization, the user-agent value and the key from BaseService, and
 * reports failures under the requester below together with networkErrorSource.
 */
class MobileUserRxService(
    private val endPoints: MobileUserEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    private val networkErrorSource: NetworkErrorSource
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider),
    MobileUserServiceDao {

    /**
     * Maps the request with toMobileUserDTO and sends it wrapped on its own. The emitted user is
     * the first entry of the response data, and a null selection from an empty list is what the
     * empty-body check reports.
     */
    override fun createMobileUser(mobileUserRequest: MobileUserRequest): Single<MobileUserDTO> {
        // Creation targets the collection path, e.g. "{baseUrl}{language}/mobile_users.json". The
        // update and read calls append the muid instead.
        val url = "$baseUrl${country.language}/mobile_users.json"
        // Read once per call from BaseService's getUserAgent and passed as the third argument.
        val token = getUserAgent()
        // The arguments are url, authorization, the user agent value, the body and the key, so the
        // key comes after the body. The body is built while this method runs, so a mapper failure
        // throws from the method itself and never reaches mapNetworkErrors.
        return endPoints.createMobileUser(
            url,
            authorization,
            token,
            MobileUserRequestWrapperDTO(mobileUserRequest.toMobileUserDTO()),
            key
        )
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(
                { data.firstOrNull()?.mobileUser },
                requester = requester,
                networkErrorSource = networkErrorSource
            )
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Same collection URL as createMobileUser. The body also carries the identity DTO next to the
     * user DTO.
     */
    override fun createMobileUserWithIdentity(
        mobileUserRequest: MobileUserRequest,
        mobileUserIdentity: MobileUserIdentity
    ): Single<MobileUserDTO> {
        // Uses the collection URL again, so the identity goes out as part of creating the user.
        val url = "$baseUrl${country.language}/mobile_users.json"
        val token = getUserAgent()
        // Wraps the user DTO and the identity DTO together. Both mappers run before the Single
        // exists, so their failures are not mapped either.
        return endPoints.createMobileUserWithIdentity(
            url,
            authorization,
            token,
            MobileUserWithIdentityRequestWrapperDTO(
                mobileUserRequest.toMobileUserDTO(),
                mobileUserIdentity.toMobileUserIdentityDTO()
            ),
            key
        )
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(
                { data.firstOrNull()?.mobileUser },
                requester = requester,
                networkErrorSource = networkErrorSource
            )
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Reads one user. The muid is not checked, so an empty muid gives ".../mobile_users/.json".
     */
    override fun getMobileUser(muid: String): Single<MobileUserDTO> {
        // muid is placed into the path as given, e.g. muid "abc" gives
        // "{baseUrl}{language}/mobile_users/abc.json". No request body is sent.
        val url = "$baseUrl${country.language}/mobile_users/$muid.json"
        val token = getUserAgent()
        // geteMobileUser takes no body, so the key follows the user agent value directly.
        return endPoints.geteMobileUser(
            url,
            authorization,
            token,
            key
        )
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(
                { data.firstOrNull()?.mobileUser },
                requester = requester,
                networkErrorSource = networkErrorSource
            )
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * The full request is mapped with toMobileUserDTO, as on create. Only the target URL differs
     * from createMobileUser.
     */
    override fun updateMobileUser(
        muid: String,
        mobileUserRequest: MobileUserRequest
    ): Single<MobileUserDTO> {
        // The URL matches getMobileUser for the same muid; the endpoint method, not the address,
        // makes this an update.
        val url = "$baseUrl${country.language}/mobile_users/$muid.json"
        // A fresh user agent value is read for each call, as in the other methods.
        val token = getUserAgent()
        // The body holds the user DTO alone and leaves the identity and the retailers to the other
        // two update calls.
        return endPoints.updateMobileUser(
            url,
            authorization,
            token,
            MobileUserRequestWrapperDTO(mobileUserRequest.toMobileUserDTO()),
            key
        )
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(
                { data.firstOrNull()?.mobileUser },
                requester = requester,
                networkErrorSource = networkErrorSource
            )
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Updates an existing user together with its identity, using the muid URL and the same
     * two-part wrapper as createMobileUserWithIdentity.
     */
    override fun updateMobileUserWithIdentity(
        muid: String,
        mobileUserRequest: MobileUserRequest,
        mobileUserIdentity: MobileUserIdentity
    ): Single<MobileUserDTO> {
        val url = "$baseUrl${country.language}/mobile_users/$muid.json"
        val token = getUserAgent()
        // Keeps the same argument order as the other calls, with
        // MobileUserWithIdentityRequestWrapperDTO as the body and the key last.
        return endPoints.updateMobileUserWithIdentity(
            url,
            authorization,
            token,
            MobileUserWithIdentityRequestWrapperDTO(
                mobileUserRequest.toMobileUserDTO(),
                mobileUserIdentity.toMobileUserIdentityDTO()
            ),
            key
        )
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(
                { data.firstOrNull()?.mobileUser },
                requester = requester,
                networkErrorSource = networkErrorSource
            )
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * The preferred retailers go in the same wrapper as the user DTO, so one request updates both.
     */
    override fun updateMobileUserWithPreferredRetailers(
        muid: String,
        mobileUserRequest: MobileUserRequest,
        mobileUserPreferredRetailers: MobileUserPreferredRetailers
    ): Single<MobileUserDTO> {
        // The muid is inserted as given, as in every muid-addressed call here.
        val url = "$baseUrl${country.language}/mobile_users/$muid.json"
        val token = getUserAgent()
        // The body pairs the mapped user with the mapped preferred retailers, and the response is
        // read the same way as in every other call of this class.
        return endPoints.updateMobileUserWithPreferredRetailers(
            url,
            authorization,
            token,
            MobileUserWithPreferredRetailersRequestWrapperDTO(
                mobileUserRequest.toMobileUserDTO(),
                mobileUserPreferredRetailers.toMobileUserPreferredRetailersDTO()
            ),
            key
        )
            .createPairOfNetworkResponseAndBody()
            .reportEmptyBodyIfNeeded(
                { data.firstOrNull()?.mobileUser },
                requester = requester,
                networkErrorSource = networkErrorSource
            )
            .mapNetworkErrors(networkErrorSource, requester)
    }

    /**
     * Passed as requester at every error-reporting step, so all failures from this class are
     * attributed to MOBILE_USER.
     */
    override val requester: Service
        get() = Service.MOBILE_USER
}
