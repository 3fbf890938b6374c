/*
 * Shows a product's child variants as a header with a count and a horizontal list of items under
 * it. The nested list gets its layout manager and a shared ProductDetailsAdapter once, when the
 * holder is built. Each bind then only refreshes the header text and hands the new items to that
 * adapter.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemProductDetailsVariantsListBinding
import it.jalvatia.android.ui.viewer.productdetails.adapter.ProductDetailsAdapter
import it.jalvatia.android.ui.viewer.productdetails.listener.ProductDetailsListener
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailsMode
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailVariantsList
import it.evsaria.android.R

class ChildrenViewHolder(
    binding: ItemProductDetailsVariantsListBinding,
    listener: ProductDetailsListener
) : RecyclerView.ViewHolder(binding.root) {

    private val headerView by lazy {
        binding.headerTitle
    }

    private val childrenList by lazy {
        binding.content.childrenList
    }

    private val adapter by lazy {
        // The adapter works in EXPANDED mode and is given the nested list and the outer listener,
        // so clicks on child items reach the same ProductDetailsListener.
        ProductDetailsAdapter(ProductDetailsMode.EXPANDED, childrenList, listener)
    }

    /**
     * Reading childrenList and adapter here creates both lazy values at construction time, so a
     * later bind always finds the adapter already attached.
     */
    init {
        childrenList.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@ChildrenViewHolder.adapter
        }
    }

    fun bind(productDetailVariantsList: ProductDetailVariantsList) {
        // The count goes into the header string resource as its format argument, so three variants
        // format the header with 3.
        headerView.text = headerView.context.getString(
            R.string.children_list_header,
            productDetailVariantsList.items.size
        )
        // The adapter instance is reused across binds; each bind replaces its items, and no new
        // adapter is created.
        adapter.updateItems(productDetailVariantsList.items)
    }
}
