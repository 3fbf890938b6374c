/*
 * Hosts a nested category grid inside one cell of an outer list. The constructor sets up the inner
 * RecyclerView once, with a column count read from resources, a CategoryGridAdapter that shares
 * the outer listener, and a spacing decoration. After that, bind only swaps the data.
 */
package it.jalvatia.android.ui.mainscreen.highlight.view.viewholder

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.databinding.CategoryGridBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ComposedItemListener
import it.jalvatia.android.ui.common.decorations.TaggedMarginDecoration
import it.jalvatia.android.utils.ext.show
import it.evsaria.android.R

class CategoryGridViewHolder(
    binding: CategoryGridBinding,
    private val listener: ComposedItemListener
) : RecyclerView.ViewHolder(binding.root) {

    private val adapter : CategoryGridAdapter by lazy {
        CategoryGridAdapter(listener)
    }

    private val recyclerView : RecyclerView by lazy {
        binding.categoriesGrid
    }

    init {
        // Keeps the inner grid out of nested scrolling with the outer list.
        recyclerView.isNestedScrollingEnabled = false
        val colCount = recyclerView.resources.getInteger(R.integer.gridview_footer_categories_columns)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, colCount)
        recyclerView.adapter = adapter
        // Added in init rather than in bind, so a recycled holder never stacks a second
        // decoration.
        recyclerView.addItemDecoration(
            TaggedMarginDecoration(
                recyclerView.context,
                R.dimen.grid_category_item_spacing
            )
        )
    }

    fun bind(list: List<Category>) {
        // Shown on every bind, whatever visibility the view had before.
        recyclerView.show()
        adapter.setItems(list)
    }

}
