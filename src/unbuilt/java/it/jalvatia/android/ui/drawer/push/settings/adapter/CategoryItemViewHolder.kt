/*
 * Binds a category row in the push settings list, reusing the shared category switch holder for
 * the name and checkbox. The checkbox state comes from the category bitmask store, and every
 * change is passed to the listener.
 */
package it.jalvatia.android.ui.drawer.push.settings.adapter

import android.view.View

import androidx.core.content.ContextCompat

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.ui.common.adapters.recycler.category.viewholder.CategorySwitchViewHolder
import it.jalvatia.android.ui.drawer.push.settings.PushCategorySettingsStore
import it.jalvatia.android.ui.drawer.push.settings.PushSettingsItem
import it.jalvatia.android.ui.drawer.push.settings.adapter.PushSettingsAdapter.BaseViewHolder
import it.jalvatia.android.ui.drawer.push.settings.adapter.PushSettingsAdapter.Listener
import it.evsaria.android.R

internal class CategoryItemViewHolder(
    view: View,
    private val listener: Listener
) : BaseViewHolder(view) {

    private val categoryHolder = CategorySwitchViewHolder(view)

    override fun bind(item: PushSettingsItem) {
        item as Category

        categoryHolder.bind(item)
        categoryHolder.nameView.setTextColor(ContextCompat.getColor(categoryHolder.itemView.context, R.color.neutral_dark_t1_a100))
        // Checked state is read from the store, not from the item, so it reflects the current
        // mask.
        categoryHolder.checkBox.isChecked = PushCategorySettingsStore.isCategoryEnabled(item)
        // Tapping anywhere on the row flips the checkbox, which then fires the change listener set
        // below.
        categoryHolder.itemLayout.setOnClickListener { categoryHolder.checkBox.isChecked = !categoryHolder.checkBox.isChecked }
        categoryHolder.checkBox.setOnCheckedChangeListener { _, isChecked -> listener.onCategoryChecked(item, isChecked) }
    }
}
