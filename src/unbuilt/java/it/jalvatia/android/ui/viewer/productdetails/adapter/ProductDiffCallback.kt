/*
 * Compares two lists of ProductInfoModel for DiffUtil by position, treating items as equal when
 * their selection flag and variant match.
 */
package it.jalvatia.android.ui.viewer.productdetails.adapter

import androidx.recyclerview.widget.DiffUtil
import it.jalvatia.android.ui.viewer.productdetails.model.ProductInfoModel

class ProductDiffCallback(
    private val oldList: List<ProductInfoModel>,
    private val newList: List<ProductInfoModel>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Delegates to the private overload; getOrNull turns an out-of-range position into null, and
     * two nulls count as equal.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        areItemsTheSame(oldList.getOrNull(oldItemPosition), newList.getOrNull(newItemPosition))

    /**
     * Every old/new pair counts as the same item, so differing content is reported as item
     * changes.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = true

    private fun areItemsTheSame(oldItem: ProductInfoModel?, newItem: ProductInfoModel?) =
        oldItem?.isSelected == newItem?.isSelected && oldItem?.variant == newItem?.variant
}
