/*
 * Suspending calls that fetch one flyer or a list of flyers, each returning a Kotlin Result so
 * failures come back as values.
 */
package com.melretec.networking.service.flyer

import com.melretec.networking.service.flyer.response.FlyerDTO
import com.melretec.networking.service.utils.LatLngUtils

/** Flyers of the newest generation. */
interface FlyerService {
    suspend fun getFlyer(flyerId: Int): Result<FlyerDTO>

    suspend fun getFlyersByRetailer(retailerId: Int, latitude: Double, longitude: Double, limit: Int): Result<List<FlyerDTO>>

    /**
     * Narrows by store as well as retailer, and takes a range where getFlyersByRetailer takes a
     * limit.
     */
    suspend fun getFlyers(retailerId: Int, storeId: Int, latitude: Double, longitude: Double, range: Int): Result<List<FlyerDTO>>
}
