/*
 * Forwards each FlyerGib read to the wrapped dao with its arguments unchanged, so this proxy can
 * stand wherever a FlyerGibServiceDao is expected.
 */
package com.melretec.networking.service.flyergib

import com.melretec.networking.service.flyergib.response.FlyerGibDTO
import com.melretec.networking.service.flyergib.response.FlyerGibGroupDTO
import io.reactivex.Single

/**
 * Because dao is a var, replacing it redirects later calls, while a Single already returned stays
 * bound to the old dao.
 */
class FlyerGibServiceDaoProxy(var dao: FlyerGibServiceDao) : FlyerGibServiceDao {
    override fun getFlyerGibsForFlyerId(flyerId: Int): Single<List<FlyerGibDTO>> = dao.getFlyerGibsForFlyerId(flyerId)

    override fun getFlyerGibsForFlyerId(
        flyerId: Int,
        limit: Int,
        needCondition: Boolean
    ): Single<List<FlyerGibDTO>> = dao.getFlyerGibsForFlyerId(flyerId, limit, needCondition)

    /**
     * The return type is not written here; it is inferred from the wrapped dao's declaration.
     */
    override fun getFlyerGibCountForFlyerId(flyerId: Int, needCondition: Boolean) = dao.getFlyerGibCountForFlyerId(flyerId, needCondition)

    override fun getFlyerGibForId(flyerGibId: String): Single<FlyerGibDTO> = dao.getFlyerGibForId(flyerGibId)

    override fun getFlyerGibGroupForId(flyerGibGroupId: Int): Single<FlyerGibGroupDTO> = dao.getFlyerGibGroupForId(flyerGibGroupId)

    override fun getFlyerGibs(flyerGibGroup: Int, flyerIds: List<Int>): Single<List<FlyerGibDTO>> = dao.getFlyerGibs(flyerGibGroup, flyerIds)
}
