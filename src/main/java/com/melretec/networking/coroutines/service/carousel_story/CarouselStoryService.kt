/*
 * Binds the carousel story service to a country: every constructor argument except endPoints goes
 * straight to BaseService, and the class adds only its requester. Because the class is internal,
 * callers outside the module hold it as CarouselStoryServiceDaoCoroutines, usually inside the
 * proxy. BaseService expects the arguments in a different order than this constructor lists them,
 * so pair them by name.
 */
package com.melretec.networking.coroutines.service.carousel_story

import com.melretec.core.Country
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.coroutines.BaseService
import com.melretec.networking.coroutines.service.carousel_story.endpoint.CarouselStoryEndPoints

/**
 * The carousel story service bound to one country.
 */
internal class CarouselStoryService(
    private val endPoints: CarouselStoryEndPoints,
    userAndPasswordProvider: ApiUserAndPasswordProvider,
    country: Country,
    userAgentProvider: UserAgentProvider,
    apiBaseUrlProvider: ApiBaseUrlProvider,
    apiKeyProvider: ApiKeyProvider,
    callbackError: (RichNetworkingException) -> Unit
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider, callbackError),
    CarouselStoryServiceDaoCoroutines {

    /**
     * This is the one member that differs from the sibling services, since each returns a distinct
     * Service constant.
     */
    override fun getRequester() = Service.CAROUSEL_STORY
}
