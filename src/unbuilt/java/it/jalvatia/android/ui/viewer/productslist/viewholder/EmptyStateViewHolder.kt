/*
 * Fills an empty-state list row. bind picks artwork, title and message resources for either a
 * search case or a no-items case and hands them to the row's EmptyStateView.
 */
package it.jalvatia.android.ui.viewer.productslist.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates
import it.jalvatia.android.ui.viewer.productslist.viewmodel.EmptyStateType
import it.evsaria.android.R

class EmptyStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(type: EmptyStateType) {
        // The when covers every EmptyStateType, so each type maps to exactly one resource set.
        val emptyState = when (type) {
            EmptyStateType.SEARCH -> EmptyState(
                R.drawable.artwork_search,
                R.string.empty_state_landing_products_list_title,
                R.string.empty_state_landing_products_list_message,
                0,
            )
            EmptyStateType.NO_ITEMS -> EmptyState(
                R.drawable.artwork_emptystate_flyers,
                R.string.empty_state_no_content_title,
                R.string.empty_state_no_content_message,
                0,
            )
        }
        // The row's view must be an EmptyStateView, or this cast throws.
        with(itemView as EmptyStateView) {
            // Both cases store their content under the same no-content key, and the next call
            // shows that key.
            setState(EmptyStates.EmptyStateType.EMPTY_STATE_NO_CONTENT, emptyState)
            setEmptyState(EmptyStates.EmptyStateType.EMPTY_STATE_NO_CONTENT)
        }
    }
}
