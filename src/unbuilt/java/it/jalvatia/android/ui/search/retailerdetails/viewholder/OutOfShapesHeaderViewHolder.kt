/*
 * Builds the header shown for flyers out of shapes in the retailer detail list and highlights the
 * title in the primary color. bindHeader appends a formatted distance to the title when an amount
 * exists. It then inserts that text into a string resource and colors the first occurrence of the
 * bare title in the final text.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewholder

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.addon.contract.model.FlyersOutOfShapesHeader
import it.jalvatia.android.databinding.OutOfShapesHeaderBinding
import it.jalvatia.android.utils.AppUtils
import it.evsaria.android.R

/**
 * View Holder that handles [FlyersOutOfShapesHeader] rendering inside the Retailer Detail list.
 */
class OutOfShapesHeaderViewHolder(
    private val binding: OutOfShapesHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context by lazy {
        binding.root.context
    }

    /**
     * Bind view with corresponding [FlyersOutOfShapesHeader]
     */
    fun bindHeader(header: FlyersOutOfShapesHeader) {
        val title = header.title
        val amount = header.amount

        // Without an amount the plain title is used. Otherwise the distance text from AppUtils
        // follows the title after a space.
        val backgroundTitle = if (amount == null) {
            title
        } else {
            val distanceWithUnitOfMeasure = AppUtils.formatDistanceOrNational(context, amount)
            "$title $distanceWithUnitOfMeasure"
        }

        val fullText = context.getString(R.string.retailer_detail_out_of_shape_header, backgroundTitle)

        // Only the first occurrence of title is colored. If it starts at index 10 and is 5
        // characters long, the span covers indices 10 to 15, with the end exclusive.
        val from = fullText.indexOf(title)
        val span = title.length + from

        val spannableString = SpannableString(fullText).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_t1_a100)), from, span,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.title.text = spannableString
    }
}
