/*
 * Forwards both insert reads to the wrapped dao with their arguments unchanged; since dao is a
 * var, swapping it redirects only the calls made afterward.
 */
package com.melretec.networking.service.flyerinsert

import com.melretec.networking.service.flyerinsert.response.FlyerInsertDTO
import io.reactivex.Single

class FlyerInsertServiceDaoProxy(var dao: FlyerInsertServiceDao) : FlyerInsertServiceDao {

    override fun getFlyerInsertsForFlyerId(
        flyerId: Int, latitude: Double,
        longitude: Double
    ): Single<List<FlyerInsertDTO>> = dao.getFlyerInsertsForFlyerId(flyerId, latitude, longitude)

    override fun getFlyerInsertsCountForFlyerId(
        flyerId: Int, latitude: Double,
        longitude: Double
    ): Single<Int> = dao.getFlyerInsertsCountForFlyerId(flyerId, latitude, longitude)
}
