/*
 * Shows a product description that can be expanded. The caller decides the expanded state and
 * supplies the click handler for the whole row; collapsed text is cut to two lines.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemProductDetailDescriptionBinding
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailDescription

class DescriptionViewHolder(
    binding: ItemProductDetailDescriptionBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val descriptionView by lazy {
        binding.content.descriptionView
    }

    /**
     * The listener is set on the whole item view, not only the text. Each bind sets maxLines
     * again, so a recycled holder never keeps the previous row's limit.
     */
    fun bind(description: ProductDetailDescription, clickListener: View.OnClickListener, isExpanded: Boolean) {
        itemView.setOnClickListener(clickListener)
        descriptionView.apply {
            text = description.text
            maxLines = if (isExpanded) Int.MAX_VALUE else COLLAPSED_MAX_LINES
        }
    }

    private companion object {
        const val COLLAPSED_MAX_LINES = 2
    }
}
