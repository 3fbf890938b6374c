/*
 * Shows the search-filter rows in a RecyclerView, with one row kind per item class: brand, header,
 * order group, price range and retailer. getItemViewType turns each item into its layout resource
 * id. onCreateViewHolder turns that id back into the matching view holder with an inflated
 * binding. onBindViewHolder casts the holder to that same class before binding, so the three when
 * blocks must stay in step or a cast fails. User actions go back through the SearchFiltersListener
 * passed to the bind calls.
 */
package it.jalvatia.android.ui.search.activity.filters.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.databinding.ItemSearchFilterBrandItemBinding
import it.jalvatia.android.databinding.ItemSearchFilterHeaderBinding
import it.jalvatia.android.databinding.ItemSearchFilterOrderGroupBinding
import it.jalvatia.android.databinding.ItemSearchFilterPriceRangeBinding
import it.jalvatia.android.databinding.ItemSearchFilterRetailerItemBinding
import it.jalvatia.android.ui.search.activity.filters.listener.SearchFiltersListener
import it.jalvatia.android.ui.search.activity.filters.models.BrandFilterItem
import it.jalvatia.android.ui.search.activity.filters.models.FilterHeaderItem
import it.jalvatia.android.ui.search.activity.filters.models.FilterItem
import it.jalvatia.android.ui.search.activity.filters.models.OrderGroupItem
import it.jalvatia.android.ui.search.activity.filters.models.RetailerFilterItem
import it.jalvatia.android.ui.search.activity.filters.models.SearchFiltersItem.PriceRange
import it.jalvatia.android.ui.search.activity.filters.viewholders.FilterCheckboxViewHolder
import it.jalvatia.android.ui.search.activity.filters.viewholders.FilterOptionViewHolder
import it.jalvatia.android.ui.search.activity.filters.viewholders.PriceRangeViewHolder
import it.jalvatia.android.ui.search.activity.filters.viewholders.RadioGroupViewHolder
import it.jalvatia.android.ui.search.activity.filters.viewholders.SimpleTextViewHolder
import it.jalvatia.android.utils.ext.getPositionProvider
import it.evsaria.android.R

class FiltersAdapter(
    private val listener: SearchFiltersListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows now shown; every lookup by position reads this list.
     */
    private var items: List<FilterItem> = emptyList()

    private fun setItems(items: List<FilterItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The diff is worked out against the list still held in items before setItems replaces it, and
     * the callback gets a toList copy of the new list. Example: with nothing shown yet, no diff is
     * made and the first list is drawn by a full refresh.
     */
    fun updateItems(newItems: List<FilterItem>) {
        // A diff is only calculated when there are previous items
        val diffResult = if (items.isNotEmpty()) {
            DiffUtil.calculateDiff(FiltersDiffCallback(items, newItems.toList()))
        } else {
            null
        }
        setItems(newItems)
        diffResult?.dispatchUpdatesTo(this) ?: notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the five known classes are bound, and getItemViewType has already thrown for any
        // other item. The price-range row also gets a position provider, fetched through
        // EntryPointAccessors from the row's context on every bind.
        when (val item = items[position]) {
            is BrandFilterItem -> (holder as FilterCheckboxViewHolder).bind(item, listener)
            is FilterHeaderItem -> (holder as SimpleTextViewHolder).bind(item)
            is OrderGroupItem -> (holder as RadioGroupViewHolder).bind(item, listener)
            is PriceRange -> (holder as PriceRangeViewHolder).bind(
                item,
                EntryPointAccessors.getPositionProvider(holder.itemView.context),
                listener
            )
            is RetailerFilterItem -> (holder as FilterOptionViewHolder).bind(item, listener)
        }
    }

    /**
     * viewType is a layout resource id from getItemViewType. Each binding is inflated with
     * attachToRoot false, since the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.item_search_filter_brand_item -> FilterCheckboxViewHolder(
                ItemSearchFilterBrandItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            R.layout.item_search_filter_header -> SimpleTextViewHolder(
                ItemSearchFilterHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            R.layout.item_search_filter_order_group -> RadioGroupViewHolder(
                ItemSearchFilterOrderGroupBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            R.layout.item_search_filter_price_range -> PriceRangeViewHolder(
                ItemSearchFilterPriceRangeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            R.layout.item_search_filter_retailer_item -> FilterOptionViewHolder(
                ItemSearchFilterRetailerItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            else -> throw IllegalArgumentException(
                "unsupported view type ${FiltersAdapter::class.java.simpleName}"
            )
        }

    override fun getItemCount(): Int = items.size

    /**
     * Layout ids serve as view types, so each class gets its own type without a separate constant
     * table.
     */
    override fun getItemViewType(position: Int): Int = when(items[position]) {
        is BrandFilterItem -> R.layout.item_search_filter_brand_item
        is FilterHeaderItem -> R.layout.item_search_filter_header
        is OrderGroupItem -> R.layout.item_search_filter_order_group
        is PriceRange -> R.layout.item_search_filter_price_range
        is RetailerFilterItem -> R.layout.item_search_filter_retailer_item
        else -> throw Throwable("unsupported view type ${FiltersAdapter::class.java.simpleName}")
    }
}
