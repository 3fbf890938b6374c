/*
 * Forwards every FlyerServiceDao call unchanged to the instance held in dao, so callers keep one
 * FlyerServiceDao object while the backing implementation can be replaced by assigning dao.
 */
package com.melretec.networking.service.flyer

import com.melretec.networking.service.flyer.response.FlyerDTO

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Because dao is a var that is read on each call, reassigning it affects only later calls; a
 * Single or Completable already returned stays bound to the dao that created it.
 */
class FlyerServiceDaoProxy(var dao: FlyerServiceDao) : FlyerServiceDao {
    override fun getFlyer(flyerId: Int): Single<FlyerDTO> = dao.getFlyer(flyerId)
    override fun getFlyerByUrl(url: String): Single<FlyerDTO> = dao.getFlyerByUrl(url)
    /**
     * Arguments pass through without any checks, so limits and coordinates are validated, if at
     * all, only by the wrapped dao.
     */
    override fun getFlyerCrossell(
        flyerId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<FlyerDTO>> =
        dao.getFlyerCrossell(flyerId, latitude, longitude, limit)

    override fun getFlyersForCategory(
        categoryId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<FlyerDTO>> =
        dao.getFlyersForCategory(categoryId, latitude, longitude, limit)

    override fun getFlyersForGibGroup(
        gibGroupId: Int,
        latitude: Double,
        longitude: Double
    ): Single<List<FlyerDTO>> =
        dao.getFlyersForGibGroup(gibGroupId, latitude, longitude)

    override fun getFlyersForRetailer(
        retailerId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<FlyerDTO>> =
        dao.getFlyersForRetailer(retailerId, latitude, longitude, limit)

    override fun getFlyersForStore(
        retailerId: Int,
        storeId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<FlyerDTO>> {
        return dao.getFlyersForStore(retailerId, storeId, latitude, longitude, limit)
    }

    override fun getSponsoredFlyerBySharedCategoryID(
        sharedCategoryId: Int,
        latitude: Double,
        longitude: Double
    ): Single<List<FlyerDTO>> {
        return dao.getSponsoredFlyerBySharedCategoryID(sharedCategoryId, latitude, longitude)
    }

    /**
     * The wrapped dao's Completable is returned as is, so completion and errors come only from
     * that implementation.
     */
    override fun trackPixel(url: String): Completable = dao.trackPixel(url)

}
