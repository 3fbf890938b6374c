package com.melretec.networking.service.flyergib

import com.melretec.annotations.ProxyDao
import com.melretec.networking.service.flyergib.response.FlyerGibDTO
import com.melretec.networking.service.flyergib.response.FlyerGibGroupDTO

import io.reactivex.Single

/**
 *
 * Flyer Gibs Service
 * To allow for downloading of flyer gib groups and flyer gibs
 *
 */
@ProxyDao
interface FlyerGibServiceDao {

    /**
     * To return a flyer gib using an id
     *
     * @param flyerGibId the flyer gib id
     *
     * @return the flyer gib
     *
     */
    fun getFlyerGibForId(flyerGibId: String): Single<FlyerGibDTO>

    /**
     * To return a flyer gib group using an id
     *
     * @param flyerGibGroupId the flyer gib group id
     *
     * @return the flyer gib group
     *
     */
    fun getFlyerGibGroupForId(flyerGibGroupId: Int): Single<FlyerGibGroupDTO>

    /**
     *
     * To return gibs for a list of flyers given a flyer gib group
     *
     * @return A list of flyer gibs
     *
     */
    fun getFlyerGibs(flyerGibGroup: Int, flyerIds: List<Int>): Single<List<FlyerGibDTO>>

    /**
     * To return gibs for a single flyer
     *
     * @param flyerId the flyer id.
     *
     * @return A list of flyer gibs
     */
    fun getFlyerGibsForFlyerId(flyerId: Int): Single<List<FlyerGibDTO>>

    /**
     * To return gibs for a single flyer
     *
     * @param flyerId the flyer id.
     * @param limit the limit of the page(s)
     *
     * @return A list of flyer gibs
     */
    fun getFlyerGibsForFlyerId(flyerId: Int, limit: Int, needCondition: Boolean = true): Single<List<FlyerGibDTO>>

    /**
     * To return gib count for a single flyer
     *
     * @param flyerId the flyer id.
     * @param needCondition boolean which determines whether a need condition of cropping is applied
     *
     * @return Single flyer gib count
     */
    fun getFlyerGibCountForFlyerId(flyerId: Int, needCondition: Boolean = true): Single<Int>
}
