/*
 * Defines the coroutine contract for shared brand lookups, where each call wraps its outcome in a
 * Kotlin Result.
 */
package com.melretec.networking.coroutines.service.sharedbrand

import com.melretec.networking.coroutines.service.sharedbrand.response.SharedBrandDTO
import com.melretec.networking.coroutines.service.sharedcategory.models.QueryParamsFilters
import com.melretec.networking.service.flyergib.response.FlyerGibDTO

interface SharedBrandServiceDao {
    suspend fun getSharedBrandByAutocomplete(
        partialQuery: String,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Result<List<SharedBrandDTO>>

    /**
     * queryParamsFilters is passed on with the brand id, position and limit so that an
     * implementation can narrow the product list.
     */
    suspend fun getProductsBySharedBrand(
        sharedBrandId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int,
        queryParamsFilters: QueryParamsFilters
    ): Result<List<FlyerGibDTO>>

    /**
     * The ids come in as one String rather than a list, so the caller must join several ids into
     * it.
     */
    suspend fun getSharedBrandByIds(sharedBrandIds: String):
            Result<List<SharedBrandDTO>>

}
