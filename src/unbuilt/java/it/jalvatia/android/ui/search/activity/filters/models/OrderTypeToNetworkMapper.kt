/*
 * Converts a SearchOrderType to the networking order type. RECOMMENDED maps to null so that no
 * order is sent.
 */
package it.jalvatia.android.ui.search.activity.filters.models

import com.melretec.networking.service.sharedcategory.models.SharedCategoryOrderType

fun toNetworkOrderType(order: SearchOrderType): SharedCategoryOrderType? {
    return when (order) {
        // A null result lets toNetworkFilters leave the order unset for the default choice.
        SearchOrderType.RECOMMENDED -> null
        SearchOrderType.DESCENDING_PRICE -> SharedCategoryOrderType.DESCENDING_PRICE
        SearchOrderType.ASCENDING_PRICE -> SharedCategoryOrderType.ASCENDING_PRICE
        SearchOrderType.DISCOUNT -> SharedCategoryOrderType.DISCOUNT
    }
}
