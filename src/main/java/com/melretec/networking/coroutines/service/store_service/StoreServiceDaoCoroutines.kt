package com.melretec.networking.coroutines.service.store_service

import com.melretec.networking.service.store.response.StoreDTO

/** Stores of a country near a position. */
interface StoreServiceDaoCoroutines {
    /** Stores of any of the categories; [hasPromo] keeps only those with a promotion. */
    suspend fun getStoresForCategoriesFilter(
        categoryIds: List<Int>,
        hasPromo: Boolean,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Result<List<StoreDTO>>

    suspend fun getStoresForFlyer(flyerId: Int, latitude: Double, longitude: Double, limit: Int): Result<List<StoreDTO>>

    suspend fun getStoresForRetailer(retailerId: Int, latitude: Double, longitude: Double, limit: Int): Result<List<StoreDTO>>

    suspend fun getStoresNearestForCategory(categoryDetailsId: Int, lat: Double, lon: Double): Result<List<StoreDTO>>

    /** The count comes from the metadata. */
    suspend fun getStoresNearestForCategoryCount(categoryDetailsId: Int, lat: Double, lon: Double): Result<Int>
}
