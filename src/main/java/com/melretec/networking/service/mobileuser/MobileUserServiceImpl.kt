/*
 * Sends each mobile-user call through one Retrofit interface and reduces its answer to a single
 * user. Every method builds a path of clientId, the locale from countryToLocale(config), a slash
 * and a resource part. It passes that path with the base URL, requestKey and environment, and
 * hands the call to user, where makeRequest of BaseRequestCoroutine picks the first entry of the
 * response data. Create posts to mobile_users.json, while update, profile update and read all
 * address mobile_users/{muid}.json.
 */
package com.melretec.networking.service.mobileuser

import com.melretec.core.Country
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networking.service.mobileuser.endpoints.MobileUserEndpoints
import com.melretec.networking.service.mobileuser.request.MobileUserProfileDTO
import com.melretec.networking.service.mobileuser.request.MobileUserRequest
import com.melretec.networking.service.mobileuser.request.MobileUserRequestWrapperDTO
import com.melretec.networking.service.mobileuser.request.MobileUserWithPreferredRetailersRequestWrapperDTO
import com.melretec.networking.service.mobileuser.request.mapper.toMobileUserDTO
import com.melretec.networking.service.mobileuser.response.MobileUserDTO
import com.melretec.networking.service.mobileuser.response.MobileUserWrapper
import com.melretec.networkingcore.dto.NetworkResponse
import retrofit2.Response

/** The mobile user of one country, registered and read with the API credentials. */
internal class MobileUserServiceImpl(
    private val endpoints: MobileUserEndpoints,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environmentInfo: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(baseUrlProvider, country, config, apiEndpoint, environmentInfo, onError), MobileUserService {

    override val serviceType = ServiceType.MOBILE_USER

    /**
     * No separator goes between clientId and the locale, only between the locale and part; for
     * "mobile_users.json" the result is clientId, then the locale, then "/mobile_users.json".
     */
    private fun path(part: String) = clientId + countryToLocale(config) + "/" + part

    /**
     * Gives makeRequest the call, the mobileUser of the first data entry (null when data is empty)
     * and the size of data, leaving it to judge both.
     */
    private suspend fun user(request: suspend () -> Response<NetworkResponse<MobileUserWrapper>>): Result<MobileUserDTO> =
        makeRequest({ request() }, { it.data.firstOrNull()?.mobileUser }, { it.data.size })

    /**
     * The request is mapped to its DTO and wrapped under MobileUser before it is posted.
     */
    override suspend fun createMobileUser(request: MobileUserRequest) = user {
        endpoints.createMobileUser(baseUrlProvider(), path("mobile_users.json"), requestKey, environment,
            MobileUserRequestWrapperDTO(request.toMobileUserDTO()))
    }

    /**
     * Same path as getMobileUser, sent as a PUT with the mapped device and settings; the muid is
     * inserted as given.
     */
    override suspend fun updateMobileUser(muid: String, request: MobileUserRequest) = user {
        endpoints.updateMobileUser(baseUrlProvider(), path("mobile_users/$muid.json"), requestKey, environment,
            MobileUserRequestWrapperDTO(request.toMobileUserDTO()))
    }

    /**
     * Same PUT path as updateMobileUser, but the profile travels beside the user under
     * MobileUsersProfile.
     */
    override suspend fun updateMobileUserProfile(muid: String, request: MobileUserRequest, profile: MobileUserProfileDTO) = user {
        endpoints.updateMobileUserProfile(baseUrlProvider(), path("mobile_users/$muid.json"), requestKey, environment,
            MobileUserWithPreferredRetailersRequestWrapperDTO(request.toMobileUserDTO(), profile))
    }

    /**
     * A plain GET of the same path, with no body.
     */
    override suspend fun getMobileUser(muid: String) = user {
        endpoints.getMobileUser(baseUrlProvider(), path("mobile_users/$muid.json"), requestKey, environment)
    }
}
