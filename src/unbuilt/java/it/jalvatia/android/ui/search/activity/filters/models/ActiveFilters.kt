/*
 * Holds the filter choices the user has made and can be passed between components as a Parcelable.
 * The fields are private and read through getters. activeFilterCount and isEmpty measure how far
 * the state is from its defaults, and toNetworkFilters builds the request model.
 */
package it.jalvatia.android.ui.search.activity.filters.models

import android.os.Parcelable
import com.melretec.networking.service.sharedcategory.models.SharedCategoryFilters
import it.jalvatia.android.ui.search.activity.filters.models.SearchFiltersItem.PriceRange
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActiveFilters(
    private val orderType: SearchOrderType = SearchOrderType.RECOMMENDED,
    private val priceRange: PriceRange = PriceRange(),
    private val listOfCheckedRetailersId: List<Int> = emptyList(),
    private val listOfCheckedBrandsId: List<Int> = emptyList()
) : Parcelable {

    fun getBrandIds() = listOfCheckedBrandsId

    fun getRetailerIds() = listOfCheckedRetailersId

    fun getOrderType() = orderType

    fun getPriceRange() = priceRange

    /**
     * Counts filter kinds, not individual selections, so the result runs from 0 to 4. For example,
     * a DISCOUNT order plus three checked brands gives 2.
     */
    fun activeFilterCount(): Int {
        var count = 0

        if (orderType != SearchOrderType.RECOMMENDED) {
            count += 1
        }

        if (!priceRange.isDefault()) {
            count += 1
        }

        if (listOfCheckedRetailersId.isNotEmpty()) {
            count += 1
        }

        if (listOfCheckedBrandsId.isNotEmpty()) {
            count += 1
        }

        return count
    }

    /**
     * Values that are still at their defaults become null: the RECOMMENDED order through
     * toNetworkOrderType, default price bounds, and empty id lists.
     */
    fun toNetworkFilters(): SharedCategoryFilters {
        return SharedCategoryFilters(
            orderType = toNetworkOrderType(orderType),
            priceMin = if (!priceRange.isMinDefault()) priceRange.min else null,
            priceMax = if (!priceRange.isMaxDefault()) priceRange.max else null,
            retailersId = listOfCheckedRetailersId.takeIf { it.isNotEmpty() },
            brandsId = listOfCheckedBrandsId.takeIf { it.isNotEmpty() }
        )
    }

    /**
     * Returns true only when every kind of filter is still at its default.
     */
    fun isEmpty() = activeFilterCount() == 0

}
