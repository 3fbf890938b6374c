/*
 * Describes one bottom sheet row: its label, icon, click action, the id given to its content view,
 * and whether it shows as selected.
 */
package it.jalvatia.android.data.model

import android.view.View
import androidx.annotation.DrawableRes

data class BottomSheetItem(
    val text: String,
    val viewId: Int,
    @DrawableRes val iconResId: Int,
    val action: View.OnClickListener,
    val isSelected: Boolean = false
)
