/*
 * Extends the category row holder with the row's container view and a SwitchCompat toggle, leaving
 * their wiring to callers.
 */
package it.jalvatia.android.ui.common.adapters.recycler.category.viewholder

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import it.evsaria.android.R

open class CategorySwitchViewHolder(view: View) : CategoryViewHolder(view) {

        val itemLayout: View = view.findViewById(R.id.category_item)
        val checkBox: SwitchCompat = view.findViewById(R.id.category_checkbox)

}
