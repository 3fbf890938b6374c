/*
 * Binds one category row: the checkbox shows whether the shared filter selects the category,
 * tapping the row toggles the checkbox, and each checkbox change is reported to the listener with
 * the category and position.
 */
package it.jalvatia.android.ui.mainscreen.login.preferences

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.common.adapters.recycler.category.viewholder.CategorySwitchViewHolder
import it.evsaria.android.R

/**
 * View Holder to display category item
 */

class CategoryItemViewHolder(
    view: View,
    private val listener: CategoryAdapter.CategoryCheckListener,
    private val filter: CategoryFilter
) : RecyclerView.ViewHolder(view) {

    private val binder = CategorySwitchViewHolder(view)

    fun bind(item: CategoryListItem, position: Int) {

        // Casts without a check, so any other item kind throws ClassCastException.
        val category = (item as CategoryListItem.CategoryItem).category

        binder.bind(category)
        binder.nameView.setTextColor(
            ContextCompat.getColor(binder.itemView.context,
                R.color.neutral_dark_t1_a100)
        )

        binder.checkBox.setChecked(filter.isSelected(category))

        // Tapping anywhere on the row flips the checkbox, which in turn fires the change listener
        // below.
        binder.itemLayout.setOnClickListener { binder.checkBox.isChecked = !binder.checkBox.isChecked }

        binder.checkBox.setOnCheckedChangeListener { _, isChecked: Boolean ->
            listener.onCategoryChanged(category, isChecked, position)
        }
    }

}
