/*
 * Declares the retailer operations callers use, each returning an RxJava Single. RetailerService
 * implements them against the network, and RetailerServiceDaoProxy forwards them to whatever
 * implementation it holds.
 */
package com.melretec.networking.service.retailer

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.retailer.response.RetailerDTO

import io.reactivex.Single

@ProxyDao
@Suppress("TooManyFunctions")
interface RetailerServiceDao {
    fun getRetailers(page: Int): Single<List<RetailerDTO>>

    fun getRetailerById(retailerId: Int): Single<RetailerDTO>

    fun getRetailersCount(): Single<Int>

    fun getRetailersCount(categoryId: Int, latitude: Double, longitude: Double): Single<Int>

    fun getRetailerByCategories(page: Int, categoryId: Int, latitude: Double, longitude: Double): Single<List<RetailerDTO>>
}
