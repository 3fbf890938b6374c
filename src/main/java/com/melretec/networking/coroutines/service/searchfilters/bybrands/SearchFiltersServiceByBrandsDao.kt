package com.melretec.networking.coroutines.service.searchfilters.bybrands

import com.melretec.networking.coroutines.service.sharedbrand.response.SharedBrandDTO
import com.melretec.networking.service.retailer.response.RetailerDTO

/**
 * This service loads retailers and shared brands for the search filters
 */
interface SearchFiltersServiceByBrandsDao {

    /**
     * Get a list of retailers by a shared brand
     * @param sharedBrandId Shared brand id
     * @param latitude Location latitude
     * @param longitude Location longitude
     */
    suspend fun getRetailersBySharedBrand(
        sharedBrandId: Int,
        latitude: Double,
        longitude: Double
    ): Result<List<RetailerDTO>?>

    /**
     * Get a list of shared brands by a shared category
     * @param sharedCategoryId Shared category Id
     * @param latitude Location latitude
     * @param longitude Location longitude
     */
    suspend fun getSharedBrandBySharedCategory(
        sharedCategoryId: Int,
        latitude: Double,
        longitude: Double
    ): Result<List<SharedBrandDTO>?>
}
