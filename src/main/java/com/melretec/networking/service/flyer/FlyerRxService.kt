package com.melretec.networking.service.flyer

import com.melretec.core.Country
import com.melretec.networking.service.flyer.endpoints.FlyerEndPoints
import com.melretec.networking.service.flyer.response.FlyerDTO
import com.melretec.networking.service.utils.formatCoordinates
import com.melretec.networkingcore.ApiBaseUrlProvider
import com.melretec.networkingcore.NetworkErrorSource
import com.melretec.networkingcore.UserAgentProvider
import com.melretec.networkingcore.exception.ExceptionsMapper.mapNetworkErrors
import com.melretec.networkingcore.getLanguage
import com.melretec.networkingcore.service.Service
import com.melretec.networkingcore.service.rx.BaseService
import com.melretec.networkingcore.melmerio.ApiKeyProvider
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider
import com.melretec.networkingcore.utils.createPairOfNetworkResponseAndBody
import com.melretec.networkingcore.utils.reportEmptyBodyIfNeeded
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Service API Flyer module, it uses FlyerEndPoints to call retrofit
 */
internal class FlyerRxService(
	private val endPoints: FlyerEndPoints,
	userAndPasswordProvider: ApiUserAndPasswordProvider,
	country: Country,
	userAgentProvider: UserAgentProvider,
	apiBaseUrlProvider: ApiBaseUrlProvider,
	apiKeyProvider: ApiKeyProvider,
	private val networkErrorSource: NetworkErrorSource
) : BaseService(apiBaseUrlProvider, country, userAgentProvider, userAndPasswordProvider, apiKeyProvider), FlyerServiceDao {

	/**
	 * Get flyer details
	 * @param flyerId, flyer id.
	 * @return Single<FlyerDTO>
	 */
	override fun getFlyer(flyerId: Int): Single<FlyerDTO> =
		endPoints.getFlyer("$baseUrl${country.getLanguage()}/flyers/$flyerId.json", authorization, getUserAgent.invoke(), key)
			.createPairOfNetworkResponseAndBody()
			.reportEmptyBodyIfNeeded({ data.firstOrNull()?.flyer }, requester = requester, networkErrorSource = networkErrorSource)
			.mapNetworkErrors(networkErrorSource, requester)

	/**
	 * Uses url exactly as given: no base URL or language prefix is added, and no key argument is
	 * passed, unlike getFlyer. Only the first element of data is kept. When data is empty, the
	 * selector yields null, and reportEmptyBodyIfNeeded receives that as the body.
	 */
	override fun getFlyerByUrl(url: String): Single<FlyerDTO> =
		endPoints.getFlyer(url, authorization, getUserAgent.invoke())
			.createPairOfNetworkResponseAndBody()
			.reportEmptyBodyIfNeeded({ data.firstOrNull()?.flyer }, requester = requester, networkErrorSource = networkErrorSource)
			.mapNetworkErrors(networkErrorSource, requester)

	/**
	 * Get flyers of a gib group
	 * rest api flyer_gib_groups/{gib_group_id}/flyers.json
	 * gib_group_id: flyer gib id
	 * @param latitude
	 * @param longitude
	 * @return Single<List<FlyerDTO>>
	 */
	override fun getFlyersForGibGroup(gibGroupId: Int, latitude: Double, longitude: Double): Single<List<FlyerDTO>> =
		endPoints.getFlyersForGibGroup(
			"$baseUrl${country.getLanguage()}/flyer_gib_groups/$gibGroupId/flyers.json", authorization, getUserAgent.invoke(),
			key, true, "deduplication", formatCoordinates(latitude, longitude))
			.createPairOfNetworkResponseAndBody()
			.reportEmptyBodyIfNeeded({ data.map { it.flyer } }, { isEmpty() }, requester, networkErrorSource)
			.mapNetworkErrors(networkErrorSource, requester)

	/**
	 * For id 7 this requests baseUrl + language + /shared_categories/7/flyers.json. Unlike
	 * getFlyersForGibGroup, it sends no deduplication arguments, only key and the coordinates
	 * joined by formatCoordinates. Each data entry is unwrapped to its flyer, and isEmpty() is
	 * passed as the emptiness test, so an empty list is also reported as an empty body.
	 */
	override fun getSponsoredFlyerBySharedCategoryID(sharedCategoryId: Int, latitude: Double, longitude: Double): Single<List<FlyerDTO>> =
		endPoints.getSponsoredFlyerBySharedCategoryID(
			"$baseUrl${country.getLanguage()}/shared_categories/$sharedCategoryId/flyers.json", authorization, getUserAgent.invoke(),
			key, formatCoordinates(latitude, longitude))
			.createPairOfNetworkResponseAndBody()
			.reportEmptyBodyIfNeeded({ data.map { it.flyer } }, { isEmpty() }, requester, networkErrorSource)
			.mapNetworkErrors(networkErrorSource, requester)

	/**
	 * Get Flyer Crossell
	 * rest api flyers/{flyer_id}/flyers.json
	 * flyer_id: Id representing the requested flyer.
	 * latitude Latitude of a position
	 * longitude Longitude of a position
	 * limit Number of flyers to return
	 * @return Single<List<FlyerDTO>>
	 */
	override fun getFlyerCrossell(
		flyerId: Int,
		latitude: Double,
		longitude: Double,
		limit: Int
	): Single<List<FlyerDTO>> =
		fetchFlyers("$baseUrl${country.getLanguage()}/flyers/$flyerId/flyers.json", latitude, longitude, limit)

	/**
	 * Get flyers for categories
	 * rest api categories/{category_id}/flyers.json
	 * category_id Id representing the requested category
	 * latitude Latitude of a position
	 * longitude Longitude of a position
	 * limit Number of flyers to return
	 */
	override fun getFlyersForCategory(
		categoryId: Int,
		latitude: Double,
		longitude: Double,
		limit: Int
	): Single<List<FlyerDTO>> =
		fetchFlyers("$baseUrl${country.getLanguage()}/categories/$categoryId/flyers.json", latitude, longitude, limit)

	/**
	 * Get flyers for retailer
	 * rest api retailers/{retailer_id}/flyers.json
	 * retailer_id: Id representing the requested retailer
	 * latitude Latitude of a position
	 * longitude Longitude of a position
	 * limit Number of flyers to return
	 */
	override fun getFlyersForRetailer(
		retailerId: Int,
		latitude: Double,
		longitude: Double,
		limit: Int
	): Single<List<FlyerDTO>> =
		fetchFlyers("$baseUrl${country.getLanguage()}/retailers/$retailerId/flyers.json", latitude, longitude, limit)

	/**
	 * Get flyers for store
	 * rest api retailers/{retailer_id}/stores/{store_id}/flyers.json
	 * retailer_id Id representing the requested retailer
	 * store_id Id representing the requested store
	 * latitude Latitude of a position
	 * longitude Longitude of a position
	 * limit Number of flyers to return
	 */
	override fun getFlyersForStore(
		retailerId: Int,
		storeId: Int,
		latitude: Double,
		longitude: Double,
		limit: Int
	): Single<List<FlyerDTO>> =
		fetchFlyers("$baseUrl${country.getLanguage()}/retailers/$retailerId/stores/$storeId/flyers.json",
			latitude, longitude, limit)

	/**
	 * Track pixel url
	 * @param url Pixel url
	 */
	override fun trackPixel(url: String): Completable = endPoints.trackPixelUrl(url)

	/**
	 * Tags both the empty-body reports and the mapped network errors of every call in this class,
	 * so they are attributed to the flyer service.
	 */
	override val requester: Service
		get() = Service.FLYER

	/**
	 * Shared by getFlyerCrossell, getFlyersForCategory, getFlyersForRetailer and
	 * getFlyersForStore. Only the URL differs between them, and limit is forwarded unchanged.
	 * mapNetworkErrors comes last, so it also covers failures from the earlier steps of the chain.
	 */
	private fun fetchFlyers(url: String, latitude: Double, longitude: Double, limit: Int): Single<List<FlyerDTO>> =
		endPoints.getFlyers(url, authorization, getUserAgent.invoke(), key, formatCoordinates(latitude, longitude), 1, limit)
			.createPairOfNetworkResponseAndBody()
			.reportEmptyBodyIfNeeded({ data.map { it.flyer } }, { isEmpty() }, requester, networkErrorSource)
			.mapNetworkErrors(networkErrorSource, requester)


}
