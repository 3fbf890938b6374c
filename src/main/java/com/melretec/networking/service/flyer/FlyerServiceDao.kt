package com.melretec.networking.service.flyer

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.flyer.response.FlyerDTO
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface to Service API Flyer model. FlyerService implements all this methods.
 */
@ProxyDao
interface FlyerServiceDao {

	/**
	 * Get flyer details
	 * rest api flyers/{flyer_id}.json
	 * @param flyerId, flyer id.
	 * @return Single<FlyerDTO>
	 */
	fun getFlyer(flyerId: Int): Single<FlyerDTO>


	/**
	 * Takes a complete request URL. The implementation uses it unchanged instead of building
	 * baseUrl, language and flyers/{flyer_id}.json from an id.
	 */
	fun getFlyerByUrl(url: String): Single<FlyerDTO>

	/**
	 * Get flyers of a gib group
	 * rest api flyer_gib_groups/{gib_group_id}/flyers.json
	 * gib_group_id: flyer gib id
	 * @param latitude
	 * @param longitude
	 * @return Single<List<FlyerDTO>>
	 */
	fun getFlyersForGibGroup(gibGroupId: Int, latitude: Double, longitude: Double): Single<List<FlyerDTO>>

	/**
	 * Sponsored flyers of a shared category near the given position. rest api
	 * shared_categories/{shared_category_id}/flyers.json. latitude and longitude are sent together
	 * as one formatted coordinates value. An empty result list is reported as an empty body.
	 */
	fun getSponsoredFlyerBySharedCategoryID(sharedCategoryId: Int, latitude: Double, longitude: Double): Single<List<FlyerDTO>>

	/**
	 * Get Flyer Crossell
	 * rest api flyers/{flyer_id}/flyers.json
	 * flyer_id: Id representing the requested flyer.
	 * latitude Latitude of a position
	 * longitude Longitude of a position
	 * limit Number of flyers to return
	 * @return Single<List<FlyerDTO>>
	 */
	fun getFlyerCrossell(flyerId: Int, latitude: Double, longitude: Double, limit: Int): Single<List<FlyerDTO>>

	/**
	 * Get flyers for categories
	 * rest api categories/{category_id}/flyers.json
	 * category_id Id representing the requested category
	 * latitude Latitude of a position
	 * longitude Longitude of a position
	 * limit Number of flyers to return
	 */
	fun getFlyersForCategory(categoryId: Int, latitude: Double, longitude: Double, limit: Int): Single<List<FlyerDTO>>

	/**
	 * Get flyers for retailer
	 * rest api retailers/{retailer_id}/flyers.json
	 * retailer_id: Id representing the requested retailer
	 * latitude Latitude of a position
	 * longitude Longitude of a position
	 * limit Number of flyers to return
	 */
	fun getFlyersForRetailer(retailerId: Int, latitude: Double, longitude: Double, limit: Int): Single<List<FlyerDTO>>

	/**
	 * Get flyers for store
	 * rest api retailers/{retailer_id}/stores/{store_id}/flyers.json
	 * retailer_id Id representing the requested retailer
	 * store_id Id representing the requested store
	 * latitude Latitude of a position
	 * longitude Longitude of a position
	 * limit Number of flyers to return
	 */
	fun getFlyersForStore(
		retailerId: Int,
		storeId: Int,
		latitude: Double,
		longitude: Double,
		limit: Int
	): Single<List<FlyerDTO>>


	/**
	 * Track pixel url
	 * @param url Pixel url
	 */
	fun trackPixel(url: String): Completable


}
