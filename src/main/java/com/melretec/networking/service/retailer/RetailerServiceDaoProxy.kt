/*
 * Wraps a RetailerServiceDao and forwards every call to it unchanged, passing the same arguments
 * and returning the delegate's Single as is. The wrapper adds no caching, retries or error
 * handling. Because dao is a var, the target can be replaced at runtime, and only calls made after
 * the swap go to the new implementation.
 */
package com.melretec.networking.service.retailer

import com.melretec.networking.service.retailer.response.RetailerDTO

import io.reactivex.Single

@Suppress("TooManyFunctions")
internal class RetailerServiceDaoProxy(var dao: RetailerServiceDao) : RetailerServiceDao {
    override fun getRetailersCount(): Single<Int> {
        return dao.getRetailersCount()
    }

    override fun getRetailersCount(categoryId: Int, latitude: Double, longitude: Double): Single<Int> {
        return dao.getRetailersCount(categoryId, latitude, longitude)
    }

    override fun getRetailerByCategories(page: Int, categoryId: Int, latitude: Double, longitude: Double): Single<List<RetailerDTO>> {
        return dao.getRetailerByCategories(page, categoryId, latitude, longitude)
    }

    override fun getRetailerById(retailerId: Int): Single<RetailerDTO> {
        return dao.getRetailerById(retailerId)
    }

    override fun getRetailers(page: Int): Single<List<RetailerDTO>> {
        return dao.getRetailers(page)
    }
}
