/*
 * Declares the shared category lookups a caller can make near a position: the filtered products of
 * a category, related categories, categories by id, sponsored products, and a text search. Each
 * lookup suspends and returns a Result of a list. The paged calls take a page number, and the id
 * lookup takes a single ids string.
 */
package com.melretec.networking.coroutines.service.sharedcategory

import com.melretec.networking.coroutines.service.sharedcategory.models.QueryParamsFilters
import com.melretec.networking.coroutines.service.sharedcategory.response.SharedCategoryDTO
import com.melretec.networking.service.flyergib.response.FlyerGibDTO

/**
 * Products and related categories of a shared category, sponsored products and category search.
 */
interface SharedCategoryServiceDao {
    suspend fun getProductsBySharedCategoryID(
        sharedCategoryId: Int,
        latitude: Double,
        longitude: Double,
        page: Int,
        filters: QueryParamsFilters
    ): Result<List<FlyerGibDTO>>

    suspend fun getRelatedCategories(
        sharedCategoryId: Int,
        latitude: Double,
        longitude: Double,
        page: Int,
    ): Result<List<SharedCategoryDTO>>

    suspend fun getSharedCategoryByIds(ids: String): Result<List<SharedCategoryDTO>>

    suspend fun getSponsoredProducts(latitude: Double, longitude: Double, page: Int): Result<List<FlyerGibDTO>>

    suspend fun search(query: String, latitude: Double, longitude: Double, page: Int): Result<List<SharedCategoryDTO>>
}
