/*
 * Binds a product-details row that always shows the same disclaimer, read from string resources
 * and passed to the row's custom spannable text view for rendering.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemProductDetailDisclaimerBinding
import it.jalvatia.android.ui.common.customviews.DCSpannableTextView
import it.evsaria.android.R

class DisclaimerViewHolder(binding: ItemProductDetailDisclaimerBinding) : RecyclerView.ViewHolder(binding.root) {
    private val disclaimerView: DCSpannableTextView by lazy { binding.disclaimer  }

    /**
     * Takes no model, so every bind renders the same text.
     */
    fun showDisclaimer() {
        disclaimerView.renderSpannable(disclaimerView.context.getString(R.string.disclaimer_message), 0)
    }
}
