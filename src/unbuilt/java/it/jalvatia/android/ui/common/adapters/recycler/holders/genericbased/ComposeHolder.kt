/*
 * Recycler holder whose whole item view is a ComposeView; bind sets that view's composition to the
 * order-by button for the given ordering and click callback.
 */
package it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.flyerbycategory.view.composable.OrderByType

class ComposeHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

    fun bind(orderBy: OrderByType, onClick: () -> Unit) {
        composeView.setContent {
            drawOrderByButton(orderBy, onClick)
        }
    }
}
