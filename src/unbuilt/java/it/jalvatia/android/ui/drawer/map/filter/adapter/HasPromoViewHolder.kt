/*
 * Binds the promo toggle row and reports only changes that follow a tap on the row or a touch on
 * the checkbox, in the same way as the category row.
 */
package it.jalvatia.android.ui.drawer.map.filter.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import it.jalvatia.android.databinding.ItemMapFilterPromoBinding
import it.jalvatia.android.ui.drawer.map.filter.MapFilterItem
import it.jalvatia.android.ui.drawer.map.filter.setOnClick
import it.evsaria.android.R

class HasPromoViewHolder(private val binding: ItemMapFilterPromoBinding) : FilterViewHolder(binding.root) {

    // Set on user interaction so that only user-driven check changes are reported
    private var userTouched: Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        hasPromoCategoryItem: MapFilterItem.HasPromoCategoryItem,
        onCheckedChanged: (hasPromo: Boolean) -> Unit
    ) = with(binding) {
        // Assigned while userTouched is false, so this change is not reported.
        hasPromoCheckbox.isChecked = hasPromoCategoryItem.hasPromo
        clickContainer.setBackgroundColor(Color.WHITE)
        title.text = itemView.context.resources.getString(R.string.map_filter_only_promo)
        // The flag is set before the checkbox is flipped from code, so the listener forwards the
        // change.
        clickContainer.setOnClick {
            userTouched = true
            hasPromoCheckbox.isChecked = !hasPromoCheckbox.isChecked
        }

        // Returning false leaves the touch to the checkbox's own handling.
        hasPromoCheckbox.setOnTouchListener { _, _ ->
            userTouched = true
            false
        }

        hasPromoCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (userTouched) {
                // Reset so that the next change made from code is not reported.
                userTouched = false
                onCheckedChanged(isChecked)
            }
        }
    }
}
