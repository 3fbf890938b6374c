/*
 * Shows a list of ProductInfoModel variants, each bound to a ProductInfoViewHolder, and sends
 * variant clicks to listener. updateItems replaces the list: the first fill uses a full refresh,
 * later fills a DiffUtil diff against the previous list. Each bind also passes the index of the
 * selected item, so holders can react to the current selection.
 */
package it.jalvatia.android.ui.viewer.productdetails.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ProductDetailsItemBinding
import it.jalvatia.android.ui.viewer.productdetails.listener.ProductDetailsListener
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailsMode
import it.jalvatia.android.ui.viewer.productdetails.model.ProductInfoModel
import it.jalvatia.android.ui.viewer.productdetails.viewholder.ProductInfoViewHolder

class ProductDetailsAdapter(
    private val detailsModel: ProductDetailsMode,
    private val recyclerView: RecyclerView,
    private val listener: ProductDetailsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ProductInfoModel>

    private fun onItemClicked(model: ProductInfoModel) {
        listener.onVariantClicked(model.variant)
    }

    init {
        // Added once per adapter, because adding it again on the same RecyclerView would apply the
        // margins twice.
        recyclerView.addItemDecoration(VariantMarginDecoration(recyclerView.context))
        items = emptyList()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductInfoViewHolder) {
            val infoModel = items[position]
            // Scans the list on every bind; gives -1 when no item is selected.
            val selectedPosition = items.indexOfFirst { it.isSelected }
            holder.bind(infoModel, recyclerView, selectedPosition) {
                onItemClicked(infoModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ProductDetailsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every view type gets the same holder, built with the shared detailsModel.
        return ProductInfoViewHolder(binding, detailsModel)
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<ProductInfoModel>) {
        // Diff only when there is a previous list to compare with
        val diffResult = if (items.isNotEmpty()) DiffUtil.calculateDiff(ProductDiffCallback(items, newItems)) else null
        setItems(newItems)
        // Updates are sent after the list is swapped, so rebinds read the new items; without a
        // diff the whole list refreshes.
        diffResult?.dispatchUpdatesTo(this) ?: notifyDataSetChanged()
    }

    private fun setItems(productItems: List<ProductInfoModel>) {
        items = productItems
    }
}
