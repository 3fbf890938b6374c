/*
 * Binds one title and subtitle row of the technical data sheet, sending taps to the caller's
 * listener and shading rows by position.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.TechnicalDataSheetRowBinding
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailTechnicalDataSheetRow
import it.evsaria.android.R

class TwoLineRowViewHolder(binding: TechnicalDataSheetRowBinding) : RecyclerView.ViewHolder(binding.root) {

	private val titleView: TextView by lazy { binding.technicalRow.title }
	private val subtitleView: TextView by lazy { binding.technicalRow.subtitle }

	fun bind(model: ProductDetailTechnicalDataSheetRow, listener: View.OnClickListener, position: Int) {
		itemView.setOnClickListener(listener)

		// Even positions get the medium-light color and odd positions the light one, so rows 0 and
		// 2 match and row 1 differs. The color is set on every bind because a recycled view keeps
		// its last background.
		if (position % 2 == 0) {
			itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.neutral_medium_light_t2_a100))
		} else {
			itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.neutral_light_t1_a100))
		}

		titleView.text = model.title
		subtitleView.text = model.subtitle
	}
}
