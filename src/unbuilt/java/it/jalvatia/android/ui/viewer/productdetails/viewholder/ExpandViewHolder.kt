/*
 * Binds an expand/collapse header: the whole row takes the caller's click handler, and an arrow
 * animates to show the state.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ProductDescriptionHeaderBinding

class ExpandViewHolder(
    private val binding: ProductDescriptionHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val arrowView: ImageView by lazy {
        binding.layoutHeader.arrow
    }

    fun bind(clickListener: View.OnClickListener, isExpanded: Boolean) {
        itemView.setOnClickListener(clickListener)
        // The arrow animates from its current angle to 180° when expanded and to 0° when
        // collapsed, so repeated binds in the same state leave it unchanged.
        arrowView.animate().rotation(if (isExpanded) 180f else 0f)
    }
}
