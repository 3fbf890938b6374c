/*
 * Shows a single message row saying a list has no content, with the list title inserted into the
 * retailer-detail empty-state string.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.addon.contract.model.EmptyStateNoContentInsideList
import it.jalvatia.android.databinding.EmptyStateNoContentBinding
import it.evsaria.android.R

class EmptyStateNoContentViewHolder(
    binding: EmptyStateNoContentBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val messageView by lazy {
        binding.message
    }

    fun bindEmptyState(list: EmptyStateNoContentInsideList) {
        // renderSpannable receives the already-formatted string, where the title fills the
        // resource's format argument.
        messageView.renderSpannable(
            itemView.context.getString(
                R.string.retailer_detail_empty_state_no_content_message,
                list.title
            )
        )
    }
}
