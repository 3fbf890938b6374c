/*
 * Declares suspend lookups for shared brands: gibs of one brand near a latitude and longitude with
 * a limit and filters, brands matching typed text, and brands by ids.
 */
package it.jalvatia.android.ui.search.repository

import com.melretec.networking.coroutines.service.sharedcategory.models.QueryParamsFilters
import it.jalvatia.android.data.model.sharedbrand.SharedBrand
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

interface SharedBrandProvider {

    suspend fun getFlyerGibsBySharedBrand(
        sharedBrandId: Int,
        latitude: Double,
        longitude: Double,
        limit: Int,
        queryParamsFilters: QueryParamsFilters
    ): List<FlyerGib>

    suspend fun getSharedBrandByAutocomplete(
        digitedQuery: String,
        latitude: Double,
        longitude: Double
    ): List<SharedBrand>

    /**
     * The ids come as one String, not as a list.
     */
    suspend fun getSharedBrandByIds(sharedBrandIds: String): List<SharedBrand>
}
