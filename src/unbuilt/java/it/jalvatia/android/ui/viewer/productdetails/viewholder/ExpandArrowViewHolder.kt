/*
 * Binds the collapsible header row of the technical data sheet, sending a tap anywhere on the row
 * to the caller's listener.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemProductDetailTechnicalDataSheetHeaderBinding

class ExpandArrowViewHolder(private val binding: ItemProductDetailTechnicalDataSheetHeaderBinding)
	: RecyclerView.ViewHolder(binding.root) {

	private val arrowView: ImageView by lazy { binding.content.arrow }

	fun bindToggle(listener: View.OnClickListener, isExpanded: Boolean) {
		itemView.setOnClickListener(listener)

		// animate() starts from the arrow's current rotation, so a rebound row turns between 0 and
		// 180 degrees instead of jumping.
		arrowView.animate().rotation(if (isExpanded) 180.0f else 0.0f)
	}
}
