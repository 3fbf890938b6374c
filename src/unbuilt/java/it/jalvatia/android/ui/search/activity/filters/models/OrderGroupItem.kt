/*
 * Represents the order-selection row in the filter list. It holds the chosen SearchOrderType,
 * which defaults to RECOMMENDED.
 */
package it.jalvatia.android.ui.search.activity.filters.models

data class OrderGroupItem(
    private var orderType: SearchOrderType = SearchOrderType.RECOMMENDED
) : FilterItem {

    override val type = FilterItemType.ORDER_GROUP

    fun getOrderType() = orderType

    override fun toString() = "OrderGroup(orderTypeChecked=$orderType)"
}
