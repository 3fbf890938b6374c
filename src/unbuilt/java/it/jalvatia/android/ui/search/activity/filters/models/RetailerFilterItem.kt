/*
 * Represents a retailer row in the filter list, pairing a Retailer with its checked state. Its
 * type is RETAILER_ITEM.
 */
package it.jalvatia.android.ui.search.activity.filters.models

import it.jalvatia.android.retailer.contract.model.Retailer

data class RetailerFilterItem(
    private val retailer: Retailer,
    private var isChecked: Boolean
) : FilterItem {

    override val type = FilterItemType.RETAILER_ITEM

    fun getRetailer() = retailer

    fun isChecked() = isChecked

    /**
     * The text omits type, and data-class equality compares retailer and isChecked.
     */
    override fun toString() = "RetailerItem(retailer=$retailer, isChecked=$isChecked)"
}
