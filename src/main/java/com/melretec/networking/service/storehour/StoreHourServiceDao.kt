/*
 * Declares RxJava lookups of store hours, for one store id or a list of ids, each emitting a list
 * of StoreHourDTO.
 */
package com.melretec.networking.service.storehour

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.storehour.response.StoreHourDTO

import io.reactivex.Single

/**
 * DAO for accessing store hour data
 */
@ProxyDao
interface StoreHourServiceDao {

    fun getStoreHour(storeId: Int): Single<List<StoreHourDTO>>

    fun getStoreHour(storeIds: List<Int>): Single<List<StoreHourDTO>>
}
