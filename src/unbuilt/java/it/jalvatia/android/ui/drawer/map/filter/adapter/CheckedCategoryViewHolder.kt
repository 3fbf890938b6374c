/*
 * Binds one category row: its checkbox, its name, and a tinted icon loaded through an icon
 * resolver taken from the Hilt application graph. Through userTouched, onCheckedChanged hears only
 * checks that follow a tap on the row or a touch on the checkbox. Checks set from code during bind
 * are not reported.
 */
package it.jalvatia.android.ui.drawer.map.filter.adapter

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.databinding.ItemMapFilterCategoryBinding
import it.jalvatia.android.ui.drawer.map.filter.MapFilterItem
import it.jalvatia.android.ui.drawer.map.filter.setOnClick
import it.jalvatia.android.utils.endpoint.di.EndpointEntryPoint
import it.jalvatia.android.utils.endpoint.domain.CategoryIconResolver
import it.evsaria.android.R

class CheckedCategoryViewHolder(private val binding: ItemMapFilterCategoryBinding) : FilterViewHolder(binding.root) {

    // Set on user interaction so that only user-driven check changes are reported
    private var userTouched: Boolean = false
    /**
     * Resolved on the first icon bind and kept for the holder's life.
     */
    private val endpoint by lazy { resolveEndpoint() }
    private fun resolveEndpoint(): CategoryIconResolver {
        val appContext = itemView.context
        val entryPoint = EntryPointAccessors.fromApplication(
            appContext,
            EndpointEntryPoint::class.java
        )
        return entryPoint.categoryIconResolver()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        checkedCategoryItem: MapFilterItem.CheckedCategoryItem,
        onCheckedChanged: (categoryId: Int, isChecked: Boolean) -> Unit
    ) = with(binding) {
        // Set while userTouched is false, so any listener left from an earlier bind stays silent.
        categoryCheckbox.isChecked = checkedCategoryItem.isChecked
        title.text = checkedCategoryItem.category.name
        title.setTextColor(ContextCompat.getColor(root.context, R.color.neutral_dark_t1_a100))
        bindIcon(checkedCategoryItem.category)
        // Tapping the row flips the checkbox from code, so the flag is set first for that change
        // to be reported.
        clickContainer.setOnClick {
            userTouched = true
            categoryCheckbox.isChecked = !categoryCheckbox.isChecked
        }

        // Returns false so the checkbox still handles the touch and toggles itself.
        categoryCheckbox.setOnTouchListener { _, _ ->
            userTouched = true
            false
        }

        categoryCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (userTouched) {
                // Cleared on each reported change so the next change made from code is ignored.
                userTouched = false
                onCheckedChanged(checkedCategoryItem.category.id, isChecked)
            }
        }
    }

    private fun bindIcon(category: Category) = with(binding.categoryIcon) {
         setColorFilter(
            ContextCompat.getColor(context, R.color.icon_not_selected_color),
            PorterDuff.Mode.SRC_ATOP
        )
        setPlaceholder(R.drawable.icon_full_star)
        setPlaceholderError(R.drawable.icon_full_star)
        loadImage(endpoint.resolveIcon(category))
    }
}
