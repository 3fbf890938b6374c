/*
 * Declares the store queries as RxJava Singles, each emitting one result: one store by id, lists
 * of stores around a latitude and longitude, optionally narrowed by category, flyer or retailer,
 * and counts matching some of those lists.
 */
package com.melretec.networking.service.store

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.store.response.StoreDTO

import io.reactivex.Single

@ProxyDao
interface StoreServiceDao {
    fun getStore(id: Int): Single<StoreDTO>

    fun getStores(
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>>

    fun getStoresCount(
        latitude: Double,
        longitude: Double
    ): Single<Int>

    fun getStoresForCategory(
        categoryId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>>

    fun getStoresForCategoryCount(
        categoryId: Int,
        latitude: Double,
        longitude: Double
    ): Single<Int>

    fun getStoresForFlyer(
        flyerId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>>

    fun getStoresForRetailer(
        retailerId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Single<List<StoreDTO>>

    /**
     * Unlike the other list queries, the nearest-store queries take no limit argument.
     */
    fun getStoresNearestForCategory(categoryId: Int, latitude: Double, longitude: Double): Single<List<StoreDTO>>

    fun getStoresNearestForCategoryCount(categoryId: Int, latitude: Double, longitude: Double): Single<Int>
}
