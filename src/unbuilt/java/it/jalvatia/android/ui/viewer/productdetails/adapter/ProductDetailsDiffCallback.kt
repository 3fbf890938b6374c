/*
 * Tells DiffUtil how two ProductDetail lists line up: rows match by id, and a matched row counts
 * as unchanged only when the two objects are equal under equals.
 */
package it.jalvatia.android.ui.viewer.productdetails.adapter

import androidx.recyclerview.widget.DiffUtil
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetail

class ProductDetailsDiffCallback(private val oldItems: List<ProductDetail>, private val newItems: List<ProductDetail>) :
    DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * getOrNull turns an out-of-range position into null. Two nulls compare equal, and a null
     * against an item compares unequal.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems.getOrNull(oldItemPosition) isTheSameContentOf newItems.getOrNull(newItemPosition)

    private infix fun ProductDetail?.isTheSameContentOf(other: ProductDetail?): Boolean = this == other
}
