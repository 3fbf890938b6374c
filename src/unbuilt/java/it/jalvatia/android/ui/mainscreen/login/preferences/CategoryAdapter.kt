/*
 * Shows a flat list of header and category rows in a RecyclerView, choosing each row's layout from
 * the item's viewType. Category rows get the shared CategoryFilter and listener, so they draw
 * their checked state from the filter and report toggles back. setItems replaces the whole list
 * and redraws every row.
 */
package it.jalvatia.android.ui.mainscreen.login.preferences

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.ui.common.adapters.recycler.category.viewholder.AlertHeaderViewHolder
import it.jalvatia.android.ui.mainscreen.adapter.inflateView
import it.evsaria.android.R

class CategoryAdapter constructor(
    private val listener: CategoryCheckListener,
    private val filter: CategoryFilter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<CategoryListItem> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryItemViewHolder) {
            // Category rows also receive the adapter position, which they pass on in the change
            // callback.
            holder.bind(items[position], position)
        } else if (holder is AlertHeaderViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.HEADER.value) {
            AlertHeaderViewHolder(inflateView(R.layout.item_alert_category_header, parent))
        } else if (viewType == ViewType.CATEGORY.value) {
            CategoryItemViewHolder(inflateView(R.layout.item_category_wizard, parent),
                listener,
                filter)
        } else {
            // Any viewType other than the two ViewType values fails immediately here.
            throw UnsupportedOperationException("Unknown view type = $viewType")
        }
    }

    fun setItems(items: List<CategoryListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder later matches this value against ViewType.
        return items[position].viewType
    }

    interface CategoryCheckListener {
        fun onCategoryChanged(category: Category, isChecked: Boolean, position: Int)
    }
}
