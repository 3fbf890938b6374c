/*
 * Declares the coroutine retailer operations. Each returns a Kotlin Result, so failures come back
 * as values rather than exceptions. The list calls are paged, and the category variants also
 * filter by latitude and longitude.
 */
package com.melretec.networking.coroutines.service.retailer

import com.melretec.networking.service.retailer.response.RetailerDTO

interface RetailerServiceDao {
    suspend fun getRetailersCount(): Result<Int>

    suspend fun getRetailersCount(
        categoryId: Int,
        latitude: Double,
        longitude: Double
    ): Result<Int>

    suspend fun getRetailers(page: Int): Result<List<RetailerDTO>>

    suspend fun getRetailerByCategories(
        page: Int,
        categoryId: Int,
        latitude: Double,
        longitude: Double
    ): Result<List<RetailerDTO>>

    suspend fun getRetailerById(retailerId: Int): Result<RetailerDTO>
}
