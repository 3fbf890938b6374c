package com.melretec.networking.coroutines.service.flyergib

import com.melretec.networking.service.flyergib.response.FlyerGibDTO

/** Flyer gibs (product tiles) of a country. */
interface FlyerGibServiceDao {
    /** [needCondition] asks only for the gibs that can be shown cut out ("crop"). */
    suspend fun getFlyerGibsForFlyerId(flyerId: Int, limit: Int, needCondition: Boolean = true): Result<List<FlyerGibDTO>>
}
