/*
 * Contract shared by FlyerInsertService and FlyerInsertServiceDaoProxy.
 */
package com.melretec.networking.coroutines.service.flyerinsert

import com.melretec.networking.service.flyerinsert.response.FlyerInsertDTO

/** Flyer inserts of a country. */
interface FlyerInsertServiceDao {
    /**
     * The latitude and longitude are sent as the ll query parameter.
     */
    suspend fun getFlyerInsertsForFlyerId(flyerId: Int, latitude: Double, longitude: Double): Result<List<FlyerInsertDTO>>
}
