/*
 * Lists the sort choices. Each one pairs a string resource label with an API text value.
 * RECOMMENDED is the default in ActiveFilters and OrderGroupItem, and the fallback in
 * toActiveFilters.
 */
package it.jalvatia.android.ui.search.activity.filters.models

import androidx.annotation.StringRes
import it.evsaria.android.R

enum class SearchOrderType(
    @StringRes val labelRes: Int,
    val apiValue: String,
) {
    RECOMMENDED(R.string.search_filters_order_recommended, apiValue = "default"),
    DESCENDING_PRICE(R.string.search_filters_order_descending_price, apiValue = "price desc"),
    ASCENDING_PRICE(R.string.search_filters_order_ascending_price, apiValue = "price asc"),
    DISCOUNT(R.string.search_filters_order_discount, apiValue = "discount");
}
