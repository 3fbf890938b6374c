/*
 * Represents a brand row in the filter list, pairing a SharedBrand with its checked state. Its
 * type is BRAND_ITEM.
 */
package it.jalvatia.android.ui.search.activity.filters.models

import it.jalvatia.android.data.model.sharedbrand.SharedBrand

data class BrandFilterItem(
    private val brand: SharedBrand,
    private var isChecked: Boolean
) : FilterItem {

    override val type = FilterItemType.BRAND_ITEM

    fun getBrand() = brand

    fun isChecked() = isChecked

    /**
     * The text omits type, and data-class equality compares brand and isChecked.
     */
    override fun toString() = "BrandItem(brand=$brand, isChecked=$isChecked)"
}
