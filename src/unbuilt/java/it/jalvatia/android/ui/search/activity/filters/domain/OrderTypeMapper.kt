/*
 * Maps an Order filter's sort field and direction to a SearchOrderType. The mapping never produces
 * RECOMMENDED.
 */
package it.jalvatia.android.ui.search.activity.filters.domain

import it.jalvatia.android.data.search.Direction
import it.jalvatia.android.data.search.SearchFilter
import it.jalvatia.android.data.search.SearchOrderField
import it.jalvatia.android.ui.search.activity.filters.models.SearchOrderType

fun toOrderType(order: SearchFilter.Order): SearchOrderType {
    return when (order.sortType) {
        // Any direction other than ASCENDING maps to DESCENDING_PRICE.
        SearchOrderField.PRICE -> if (order.direction == Direction.ASCENDING) {
            SearchOrderType.ASCENDING_PRICE
        } else {
            SearchOrderType.DESCENDING_PRICE
        }
        // For DISCOUNT the direction is ignored.
        SearchOrderField.DISCOUNT -> SearchOrderType.DISCOUNT
    }
}
