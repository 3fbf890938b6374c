/*
 * Styles every tab of a TabLayout. The first tab gets a start margin and the last tab an end
 * margin; each tab gets a fixed height and a background that shows a tinted drawable only when the
 * tab is selected.
 */
package it.jalvatia.android.utils.ext

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import it.evsaria.android.R

/**
 * Builds a StateListDrawable from the selected-tab drawable tinted with the given color and a
 * transparent default.
 */
private fun createTabBackground(context: Context, @ColorInt tintColor: Int): StateListDrawable {
    return StateListDrawable().apply {
        val selectedBackground = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.tab_selected_background,
            null
        )?.apply {
            setTint(tintColor)
        }

        // If the drawable cannot be loaded, no states are added, so the tab shows no background in
        // any state.
        if (selectedBackground != null) {
            // Selected state
            addState(
                intArrayOf(android.R.attr.state_selected), selectedBackground
            )
            // Default state: transparent background
            addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
        }
    }
}

fun TabLayout.applyTabStyle(@ColorInt tabColor: Int?) {
    // The range includes tabCount, and getTabAt returns null for that index, so the extra step is
    // skipped by the safe call.
    for (i in 0..tabCount) {
        val tab = getTabAt(i)

        tab?.i?.let { tabView ->
            if(i == 0) {
                // Set margin start
                (tabView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = tabView.context.resources.getDimension(R.dimen.tab_layout_margin).toInt()
                }.let { layoutParams ->
                    tabView.layoutParams = layoutParams
                }
            }

            // Not an else branch, so when there is only one tab it gets both the start and the end
            // margin.
            if (i == tabCount - 1) {
                // Set margin end
                (tabView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginEnd = tabView.context.resources.getDimension(R.dimen.tab_layout_margin).toInt()
                }.let { layoutParams ->
                    tabView.layoutParams = layoutParams
                }
            }

            // A null tabColor falls back to the primary color resource.
            tabView.background = createTabBackground(context, tabColor ?: context.getColor(R.color.primary_t1_a100))
            // Set height
            (tabView.layoutParams as LinearLayout.LayoutParams).apply {
                height = tabView.context.resources.getDimension(R.dimen.tab_height).toInt()
            }.let { layoutParams ->
                tabView.layoutParams = layoutParams
            }
        }
    }
}
