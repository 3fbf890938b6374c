/*
 * Forwards every RetailerServiceDao call unchanged to the dao it holds. Because dao is a var and
 * each method reads it at call time, assigning a new implementation redirects all later calls
 * without replacing the proxy. Calls already running finish on the old implementation.
 */
package com.melretec.networking.coroutines.service.retailer

import com.melretec.networking.service.retailer.response.RetailerDTO

class RetailerServiceDaoProxy(var dao: RetailerServiceDao) : RetailerServiceDao {
    override suspend fun getRetailersCount(): Result<Int> =
        dao.getRetailersCount()

    override suspend fun getRetailersCount(
        categoryId: Int,
        latitude: Double,
        longitude: Double
    ): Result<Int> = dao.getRetailersCount(categoryId, latitude, longitude)

    override suspend fun getRetailers(page: Int): Result<List<RetailerDTO>> =
        dao.getRetailers(page)

    override suspend fun getRetailerByCategories(
        page: Int,
        categoryId: Int,
        latitude: Double,
        longitude: Double
    ): Result<List<RetailerDTO>> = dao.getRetailerByCategories(
        page, categoryId, latitude, longitude
    )

    override suspend fun getRetailerById(retailerId: Int): Result<RetailerDTO> = dao.getRetailerById(retailerId)
}
