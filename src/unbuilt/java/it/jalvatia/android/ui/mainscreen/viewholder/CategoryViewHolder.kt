/*
 * Binds a Category to a list row. The name is always set, while the show-more badge and the row's
 * click handling are turned on together only when the category allows a show-more link.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.databinding.CategoryItemBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ComposedItemListener

class CategoryViewHolder(binding: CategoryItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val categoryLayout by lazy { binding.categoryContainer }

    private val nameView by lazy { binding.categoryName }

    private val badgeView by lazy { binding.showMoreLabel }

    private fun onCategoryClicked(listener: ComposedItemListener,
                                  category: Category,
                                  view: View) {
        listener.onClick(category)
    }

    fun bind(category: Category, listener: ComposedItemListener) {
        nameView.text = category.name
        // The else branch clears the listener because a recycled holder may still carry one from a
        // category that had the link. A click sends the category to the ComposedItemListener.
        if (category.canShowMoreLink) {
            with(badgeView) {
                visibility = View.VISIBLE
                with(categoryLayout) {
                    setOnClickListener { view -> onCategoryClicked(listener, category, view) }
                }
            }
        } else {
            badgeView.visibility = View.GONE
            categoryLayout.setOnClickListener(null)
        }
    }
}
