/*
 * Declares list and count reads of a flyer's inserts at a given latitude and longitude; both take
 * the same arguments, so a count can be matched to its list.
 */
package com.melretec.networking.service.flyerinsert

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.flyerinsert.response.FlyerInsertDTO
import io.reactivex.Single

@ProxyDao
interface FlyerInsertServiceDao {
    fun getFlyerInsertsForFlyerId(
        flyerId: Int, latitude: Double,
        longitude: Double
    ): Single<List<FlyerInsertDTO>>

    fun getFlyerInsertsCountForFlyerId(
        flyerId: Int, latitude: Double,
        longitude: Double
    ): Single<Int>
}
