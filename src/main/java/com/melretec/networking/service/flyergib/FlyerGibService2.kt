/*
 * Declares the coroutine flyer gib calls for single gibs, lists, groups, nearby gibs, search and a
 * count. Each call wraps its outcome in a Result.
 */
package com.melretec.networking.service.flyergib

import com.melretec.networking.service.flyergib.response.FlyerGib
import com.melretec.networking.service.flyergib.response.FlyerGibGroup

/** Flyer gibs (product tiles) and their groups, with the coroutine API of the newest services. */
interface FlyerGibService2 {
    /**
     * The single-item lookups and the count have nullable success values, unlike the list calls.
     */
    suspend fun getFlyerGibById(id: String): Result<FlyerGib?>

    suspend fun getFlyerGibsForGroups(groupId: Int, flyerIds: List<Int>): Result<List<FlyerGib>>

    suspend fun getFlyerGibsForFlyer(flyerId: Int, distance: Int, crop: Boolean): Result<List<FlyerGib>>

    suspend fun getFlyerGibGroup(groupId: Int): Result<FlyerGibGroup?>

    suspend fun getNearbyFlyerGibs(latitude: Double, longitude: Double, distance: Int): Result<List<FlyerGib>>

    suspend fun getFlyerGibCount(flyerId: Int, crop: Boolean): Result<Int?>

    suspend fun getFlyerGibsByQuery(query: String): Result<List<FlyerGib>>
}
