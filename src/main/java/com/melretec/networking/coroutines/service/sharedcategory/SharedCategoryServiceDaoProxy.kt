/*
 * Lets callers keep one SharedCategoryServiceDao reference while the object behind it is replaced.
 * Every call reads dao at the moment it runs, so a swap affects only the calls made after it. A
 * call that is already suspended keeps running on the old instance.
 */
package com.melretec.networking.coroutines.service.sharedcategory

import com.melretec.networking.coroutines.service.sharedcategory.models.QueryParamsFilters

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class SharedCategoryServiceDaoProxy(var dao: SharedCategoryServiceDao) : SharedCategoryServiceDao {
    /**
     * The arguments go through unchanged and in the same order, including the filters object.
     */
    override suspend fun getProductsBySharedCategoryID(
        sharedCategoryId: Int,
        latitude: Double,
        longitude: Double,
        page: Int,
        filters: QueryParamsFilters
    ) = dao.getProductsBySharedCategoryID(sharedCategoryId, latitude, longitude, page, filters)

    override suspend fun getRelatedCategories(sharedCategoryId: Int, latitude: Double, longitude: Double, page: Int) =
        dao.getRelatedCategories(sharedCategoryId, latitude, longitude, page)

    override suspend fun getSharedCategoryByIds(ids: String) = dao.getSharedCategoryByIds(ids)

    override suspend fun getSponsoredProducts(latitude: Double, longitude: Double, page: Int) =
        dao.getSponsoredProducts(latitude, longitude, page)

    override suspend fun search(query: String, latitude: Double, longitude: Double, page: Int) =
        dao.search(query, latitude, longitude, page)
}
