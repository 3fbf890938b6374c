/*
 * Implements StoreServiceDao by handing every call to the dao it holds. The arguments go through
 * unchanged and in the same order, and the proxy returns that dao's Single as it is, adding no
 * behaviour of its own.
 */
package com.melretec.networking.service.store

import com.melretec.networking.service.store.response.StoreDTO

import io.reactivex.Single

/**
 * The dao is a var, so it can be replaced after construction. Each call reads the field anew, so
 * calls made after a swap go to the new dao, while Singles returned earlier came from the old one.
 */
class StoreServiceDaoProxy(var dao: StoreServiceDao) : StoreServiceDao {

    override fun getStore(id: Int): Single<StoreDTO> {
        return dao.getStore(id)
    }

    override fun getStores(
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>> {
        return dao.getStores(latitude, longitude, limit)
    }

    override fun getStoresCount(latitude: Double, longitude: Double): Single<Int> {
        return dao.getStoresCount(latitude, longitude)
    }

    override fun getStoresForCategory(
        categoryId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>> {
        // As in the interface, the id that narrows the query comes first, followed by latitude,
        // longitude and limit.
        return dao.getStoresForCategory(categoryId, latitude, longitude, limit)
    }

    override fun getStoresForCategoryCount(
        categoryId: Int,
        latitude: Double,
        longitude: Double
    ): Single<Int> {
        return dao.getStoresForCategoryCount(categoryId, latitude, longitude)
    }

    override fun getStoresForFlyer(
        flyerId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>> {
        return dao.getStoresForFlyer(flyerId, latitude, longitude, limit)
    }

    override fun getStoresForRetailer(
        retailerId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>> {
        return dao.getStoresForRetailer(retailerId, latitude, longitude, limit)
    }

    override fun getStoresNearestForCategory(categoryId: Int, latitude: Double, longitude: Double): Single<List<StoreDTO>> {
        return dao.getStoresNearestForCategory(categoryId, latitude, longitude)
    }

    override fun getStoresNearestForCategoryCount(categoryId: Int, latitude: Double, longitude: Double): Single<Int> {
        return dao.getStoresNearestForCategoryCount(categoryId, latitude, longitude)
    }
}
