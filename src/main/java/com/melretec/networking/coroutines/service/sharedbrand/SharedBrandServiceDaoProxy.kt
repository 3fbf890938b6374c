/*
 * Implements SharedBrandServiceDao by passing each call, with its arguments unchanged, to the
 * wrapped dao and returning that dao's Result as is. Because dao is a public var, it can be
 * replaced after construction, and each call uses whichever dao is set when it runs.
 */
package com.melretec.networking.coroutines.service.sharedbrand

import com.melretec.networking.coroutines.service.sharedbrand.response.SharedBrandDTO
import com.melretec.networking.coroutines.service.sharedcategory.models.QueryParamsFilters
import com.melretec.networking.service.flyergib.response.FlyerGibDTO

class SharedBrandServiceDaoProxy(
    var dao: SharedBrandServiceDao
) : SharedBrandServiceDao {

    /**
     * No filtering, caching or error handling is added here, and queryParamsFilters reaches the
     * wrapped dao as the same object.
     */
    override suspend fun getProductsBySharedBrand(
        sharedBrandId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int,
        queryParamsFilters: QueryParamsFilters
    ): Result<List<FlyerGibDTO>> {
        return dao.getProductsBySharedBrand(
            sharedBrandId,
            latitude,
            longitude,
            limit,
            queryParamsFilters
        )
    }

    override suspend fun getSharedBrandByAutocomplete(
        partialQuery: String,
        latitude: Double,
        longitude: Double,
        limit: Int
    ): Result<List<SharedBrandDTO>> {
        return dao.getSharedBrandByAutocomplete(partialQuery, latitude, longitude, limit)
    }

    override suspend fun getSharedBrandByIds(sharedBrandIds: String):
            Result<List<SharedBrandDTO>> {
        return dao.getSharedBrandByIds(sharedBrandIds)
    }
}
