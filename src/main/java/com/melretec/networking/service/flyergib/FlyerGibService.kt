/*
 * Fetches flyer gibs and flyer gib groups from a remote API for one country, running each call
 * through the makeRequest helper inherited from BaseRequestCoroutine. Every method builds a URL
 * path from clientId, the locale derived from config and a resource-specific suffix, then calls a
 * FlyerGibApi function with the request key, environment and base URL. A transform lambda turns
 * the response's data list, or its metadata for counts, into the returned value, and the size of
 * that data list is passed as statusCode. Apart from endpoints, the constructor arguments go only
 * to the base class, and the class keeps no mutable state of its own.
 */
package com.melretec.networking.service.flyergib

import com.melretec.core.Country
import com.melretec.networking.service.flyergib.endpoints.FlyerGibApi
import com.melretec.networking.service.flyergib.response.FlyerGib
import com.melretec.networking.service.flyergib.response.FlyerGibGroup
import com.melretec.networking.service.utils.LatLngUtils
import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.countryToLocale
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.service.ServiceType
import com.melretec.networkingcore.service.coroutines.BaseRequestCoroutine
import com.melretec.networkingcore.melmerio.ApiEndpoint
import com.melretec.networkingcore.melmerio.EnvironmentInfo

/**
 * Only endpoints is kept as a property here; clientId, requestKey, config, environment and
 * baseUrlProvider used below come from BaseRequestCoroutine.
 */
internal class FlyerGibService(
    private val endpoints: FlyerGibApi,
    apiEndpoint: ApiEndpoint,
    country: Country,
    config: CoreConfig,
    baseUrlProvider: BaseUrlProvider,
    environment: EnvironmentInfo,
    onError: (RichNetworkingException) -> Unit,
) : BaseRequestCoroutine(
        baseUrlProvider,
        country,
        config,
        apiEndpoint,
        environment,
        onError,
    ),
    FlyerGibService2 {

    override val serviceType: ServiceType = ServiceType.FLYER_GIB

    /**
     * The id goes into the path unchanged, so id "abc" gives clientId + locale +
     * "/flyer_gibs/abc.json". Only the first entry of the data list is read, and an empty list
     * gives a successful Result holding null.
     */
    override suspend fun getFlyerGibById(id: String): Result<FlyerGib?> {
        return makeRequest(
            block = {
                endpoints.fetchFlyerGibItem(
                    urlPart = clientId + countryToLocale(config) + "/flyer_gibs/" + id + ".json",
                    apiKey = requestKey,
                    environmentInfo = environment,
                    baseUrl = baseUrlProvider(),
                    insight = null,
                    radius = null,
                    fields = "id,flyer_id,title,type,description,publication_url,distance,premium_search,settings,parent_id,children_count",
                )
            },
            transform = {
                it.data.firstOrNull()?.flyerGib
            },
            statusCode = { it.data.size },
        )
    }

    /**
     * Fetches the gibs of several flyers inside one group with a single request, mapping each data
     * entry to its flyerGib.
     */
    override suspend fun getFlyerGibsForGroups(groupId: Int, flyerIds: List<Int>): Result<List<FlyerGib>> {
        // For flyerIds [12, 34] and groupId 7 this gives "12,34" and the suffix
        // "/flyer_gib_groups/7/flyers/12,34/flyer_gibs.json". An empty list leaves nothing between
        // the two slashes after "flyers".
        val flyersIdsString = flyerIds.joinToString(separator = ",")
        return makeRequest(
            block = {
                endpoints.fetchFlyerGibItem(
                    urlPart = clientId + countryToLocale(config) + "/flyer_gib_groups/" + groupId + "/flyers/" + flyersIdsString + "/flyer_gibs.json",
                    apiKey = requestKey,
                    environmentInfo = environment,
                    baseUrl = baseUrlProvider(),
                    insight = null,
                    radius = null,
                    fields = "id,flyer_id,title,type,description,publication_url,distance,premium_search,settings,parent_id,children_count",
                )
            },
            transform = { response ->
                response.data.map { it.flyerGib }
            },
            statusCode = { it.data.size },
        )
    }

    /**
     * Unlike the group and id lookups, this call forwards distance as the radius parameter.
     */
    override suspend fun getFlyerGibsForFlyer(flyerId: Int, distance: Int, crop: Boolean): Result<List<FlyerGib>> {
        // crop true sends insight "crop"; crop false sends null for insight.
        val insight = if (crop) "crop" else null
        return makeRequest(
            block = {
                endpoints.fetchFlyerGibItem(
                    urlPart = clientId + countryToLocale(config) + "/flyers/" + flyerId + "/flyer_gibs.json",
                    apiKey = requestKey,
                    environmentInfo = environment,
                    baseUrl = baseUrlProvider(),
                    insight = insight,
                    radius = distance,
                    fields = "id,flyer_id,title,type,description,publication_url,distance,premium_search,settings,parent_id,children_count",
                )
            },
            transform = { response ->
                response.data.map { it.flyerGib }
            },
            statusCode = { it.data.size },
        )
    }

    /**
     * The group endpoint takes no fields, insight or radius arguments. As with getFlyerGibById,
     * only the first data entry is used, and an empty list yields null.
     */
    override suspend fun getFlyerGibGroup(groupId: Int): Result<FlyerGibGroup?> {
        return makeRequest(
            block = {
                endpoints.fetchFlyerGibGroup(
                    urlPart = clientId + countryToLocale(config) + "/flyer_gib_groups/" + groupId + ".json",
                    apiKey = requestKey,
                    environmentInfo = environment,
                    baseUrl = baseUrlProvider(),
                )
            },
            transform = { it.data.firstOrNull()?.flyerGibGroup },
            statusCode = { it.data.size },
        )
    }

    /**
     * Latitude and longitude are turned into a single location string by LatLngUtils, and distance
     * becomes the radius. The path is the plain collection path with no id in it.
     */
    override suspend fun getNearbyFlyerGibs(latitude: Double, longitude: Double, distance: Int): Result<List<FlyerGib>> {
        return makeRequest(
            block = {
                endpoints.fetchNearbyFlyerGibItems(
                    urlPart = clientId + countryToLocale(config) + "/flyer_gibs.json",
                    apiKey = requestKey,
                    baseUrl = baseUrlProvider(),
                    environmentInfo = environment,
                    location = LatLngUtils.toLatLngString(latitude, longitude),
                    radius = distance,
                    fields = "id,flyer_id,title,type,description,publication_url,distance,premium_search,settings,parent_id,children_count",
                )
            },
            transform = { response ->
                response.data.map { it.flyerGib }
            },
            statusCode = { it.data.size },
        )
    }

    /**
     * Uses the same endpoint function and field list as the item lookups, but on the count.json
     * path and without a radius.
     */
    override suspend fun getFlyerGibCount(flyerId: Int, crop: Boolean): Result<Int?> {
        // Same crop-to-insight mapping as getFlyerGibsForFlyer.
        val insight = if (crop) "crop" else null
        // If the response has no metadata the Result holds null instead of a number. statusCode
        // still reports the data list size, not the total.
        return makeRequest(
            block = {
                endpoints.fetchFlyerGibItem(
                    urlPart = clientId + countryToLocale(config) + "/flyers/" + flyerId + "/flyer_gibs/count.json",
                    apiKey = requestKey,
                    environmentInfo = environment,
                    baseUrl = baseUrlProvider(),
                    insight = insight,
                    radius = null,
                    fields = "id,flyer_id,title,type,description,publication_url,distance,premium_search,settings,parent_id,children_count",
                )
            },
            // The count is carried in the response metadata, not in the data list
            transform = { response ->
                response.metadata?.total
            },
            statusCode = { it.data.size },
        )
    }

    /**
     * Uses the same collection path as getNearbyFlyerGibs, but calls searchFlyerGibItems with the
     * query text and no location or radius.
     */
    override suspend fun getFlyerGibsByQuery(query: String): Result<List<FlyerGib>> {
        return makeRequest(
            block = {
                endpoints.searchFlyerGibItems(
                    urlPart = clientId + countryToLocale(config) + "/flyer_gibs.json",
                    apiKey = requestKey,
                    environmentInfo = environment,
                    baseUrl = baseUrlProvider(),
                    query = query,
                    fields = "id,flyer_id,title,type,description,publication_url,distance,premium_search,settings,parent_id,children_count",
                )
            },
            transform = { response ->
                response.data.map { it.flyerGib }
            },
            statusCode = { it.data.size },
        )
    }
}
