/*
 * Builds a vertical list of bottom sheet rows from BottomSheetItem values. The padded layout is
 * built first, then one row is inflated per item and appended in list order.
 */
package it.jalvatia.android.data.model

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import it.jalvatia.android.databinding.BottomSheetItemBinding
import it.evsaria.android.R

class BottomSheet(view: View, val items: List<BottomSheetItem>) {

    val layout: LinearLayout = LinearLayout(view.context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = context.resources.getDimensionPixelSize(R.dimen.padding_category_top)
        setPadding(0, padding, 0, padding)
    }

    /**
     * This runs after layout is initialised only because layout is declared above this block.
     */
    init {
        items.map { layout.addView(createBottomSheetItem(it)) }
    }

    private fun createBottomSheetItem(item: BottomSheetItem): RelativeLayout {
        // attachToRoot is false because addView in init does the attaching; the check mark shows
        // only for a selected item.
        return BottomSheetItemBinding.inflate(LayoutInflater.from(layout.context), layout, false).apply {
            root.setOnClickListener(item.action)
            title.text = item.text
            icon.setImageResource(item.iconResId)
            if (item.isSelected) {
                check.visibility = View.VISIBLE
            }
            // The item's id goes on the content child, while the click listener sits on the root.
            content.id = item.viewId
        }.root
    }

}
