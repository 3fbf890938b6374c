/*
 * Feeds a grid of Category entries to a RecyclerView and picks a layout for each entry from its
 * mode: link entries get a LinkViewHolder and item entries get a CategoryViewHolder.
 * getItemViewType returns the mode's value, onCreateViewHolder maps that value back to a binding,
 * and onBindViewHolder passes the category and the shared listener to whichever holder was made.
 * The grid stays empty until setItems is called.
 */
package it.jalvatia.android.ui.mainscreen.highlight.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.databinding.CategoryItemBinding
import it.jalvatia.android.databinding.CategoryLinkItemBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ComposedItemListener

class CategoryGridAdapter(
    private val listener: ComposedItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the current categories, replaced as a whole by setItems.
     */
    private val items = mutableListOf<Category>()

    /**
     * Holders of any other type are left unbound. Each supported holder receives the same
     * listener, whatever its position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (holder) {
            is CategoryViewHolder -> holder.bind(items[position], listener)
            is LinkViewHolder -> holder.bind(items[position], listener)
            else -> {
                //IGNORE
                Unit
            }
        }

    /**
     * Required to create a view cell that represent an item of the category
     *
     * @see [RecyclerView.ViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == Category.Mode.MODE_LINK.value -> {
                val binding = CategoryLinkItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                LinkViewHolder(binding)
            }

            viewType == Category.Mode.MODE_ITEM.value -> {
                val binding = CategoryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CategoryViewHolder(binding)
            }

            else -> {
                // Any mode other than link or item ends up here, because getItemViewType passes
                // the mode value straight through.
                throw Exception("View Type not supported $viewType")
            }
        }
    }

    /**
     * Set Data (List of Categories)
     *
     * @param data - the categories
     */
    fun setItems(data: List<Category>) {
        // Clearing and then copying means the adapter keeps no reference to the caller's list.
        items.clear()
        items.addAll(data)
        // Every row is refreshed, because no diff is worked out between the old and new lists.
        notifyDataSetChanged()
    }

    /**
     * @see [RecyclerView.Adapter.getItemCount]
     */
    override fun getItemCount(): Int = items.size

    /**
     * @see [RecyclerView.Adapter.getItemViewType]
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].mode.value
    }

}
