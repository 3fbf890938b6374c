/*
 * Shows the fixed "no flyers" empty state for a retailer. All setup happens once in init, so the
 * holder needs no bind call.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyState
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStates.Type.EMPTY_STATE_NO_CONTENT
import it.evsaria.android.R

/**
 * View Holder that handles rendering of an [EmptyStateView] indicating absence of [Flyer] objects.
 */
class FlyerEmptyStateViewHolder(view: EmptyStateView) : RecyclerView.ViewHolder(view) {

    init {
        with(view) {
            // Registers the no-content state with its artwork, title and message resources so that
            // it can then be selected.
            registerState(EMPTY_STATE_NO_CONTENT, EmptyState(
                R.drawable.artwork_emptystate_flyers,
                R.string.retailer_detail_flyer_empty_title,
                R.string.retailer_detail_flyer_empty_message,
                0
            ))
            // Selecting the state right after registering it means the view shows it from
            // construction onward.
            setEmptyState(EMPTY_STATE_NO_CONTENT)
        }
    }
}
