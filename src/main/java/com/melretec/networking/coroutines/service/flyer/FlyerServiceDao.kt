package com.melretec.networking.coroutines.service.flyer

import com.melretec.networking.service.flyer.response.FlyerDTO

/** Flyers of a country. */
interface FlyerServiceDao {
    /** The sponsored flyers of a shared category near a position. */
    suspend fun getSponsoredFlyerBySharedCategoryID(sharedCategoryId: Int, latitude: Double, longitude: Double): Result<List<FlyerDTO>>
}
