/*
 * Binds a store-details card: a summary line that opens the store details, a directions button, a
 * table of opening hours and optional notes. Each bind rebuilds the hours table from scratch. It
 * also shows or hides the notes group and can recolor the notes and map icon when the notes
 * contain links. Today's row is chosen by comparing each entry's dow with the day of week from a
 * Calendar held by the holder.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.TableLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemProductDetailStoreDetailsBinding
import it.jalvatia.android.databinding.ItemStoreHourBinding
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailStoreDetails
import it.evsaria.android.R
import java.util.Calendar

class StoreHoursViewHolder(private val binding: ItemProductDetailStoreDetailsBinding) : RecyclerView.ViewHolder(binding.root) {

    private val summaryView by lazy {
        binding.summaryView
    }
    private val hoursContainer by lazy {
        binding.hoursContainer
    }
    private val notesView by lazy {
        binding.notesView
    }
    private val notesGroup by lazy {
        binding.notesGroup
    }
    private val directionsButton by lazy {
        binding.directionsButton
    }
    private val mapIcon by lazy {
        binding.mapIcon
    }
    /**
     * Resolved once when the holder is built; it is the color used for rows other than today's.
     */
    private val linkColor = ContextCompat.getColor(itemView.context, R.color.neutral_medium_dark_t1_a100)
    /**
     * Made once per holder, so the "current day" is the day from this instance, which bind never
     * refreshes.
     */
    private val calendar = Calendar.getInstance()
    private val dayNames by lazy {
        binding.root.resources.getStringArray(R.array.store_hour_dow)
    }

    /**
     * The summary click passes the full storeDetails to the optional callback; a null callback
     * makes the click do nothing.
     */
    fun bind(storeDetails: ProductDetailStoreDetails, directionsClickListener: View.OnClickListener, storeDetailsClickListener: ((ProductDetailStoreDetails) -> Unit)?) {
        summaryView.apply {
            text = buildHoursSummary(storeDetails)
            setOnClickListener { storeDetailsClickListener?.invoke(storeDetails) }
        }
        directionsButton.setOnClickListener(directionsClickListener)
        renderStoreHours(storeDetails)
        renderNotes(storeDetails)
    }

    private fun renderStoreHours(storeDetails: ProductDetailStoreDetails) {
        // Clearing first stops a rebind from stacking a second table or empty-state view under the
        // old one.
        hoursContainer.removeAllViews()
        if (storeDetails.storeHours.isEmpty()) {
            // Inflating with the container as root attaches the empty-state layout directly to it.
            LayoutInflater.from(hoursContainer.context).inflate(R.layout.include_product_detail_store_hour_empty, hoursContainer)
        } else {
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). On a Tuesday it is 3, so
            // only the entry with dow 3 is styled as today.
            val currentDay = calendar.get(Calendar.DAY_OF_WEEK)
            val tableLayout = TableLayout(binding.root.context)
            val rows = storeDetails.storeHours.map { item ->
                val rowBinding = ItemStoreHourBinding.inflate(LayoutInflater.from(tableLayout.context), tableLayout, false)
                rowBinding.dayName.apply {
                    // item.dow is used directly as an index into the day-name array.
                    text = dayNames[item.dow]
                }
                rowBinding.openTime.apply {
                    text = item.open
                }
                // Rows for other days are tinted with linkColor, and today's row gets the
                // Subtitle2 text appearance instead.
                if (item.dow != currentDay) {
                    rowBinding.dayName.setTextColor(linkColor)
                    rowBinding.openTime.setTextColor(linkColor)
                } else {
                    rowBinding.dayName.setTextAppearance(R.style.TextAppearance_Subtitle2)
                    rowBinding.openTime.setTextAppearance(R.style.TextAppearance_Subtitle2)
                }
                rowBinding.root
            }
            // Rows are added in the order of storeHours, so the caller's list order is the display
            // order.
            rows.forEach(tableLayout::addView)
            hoursContainer.addView(tableLayout)
        }
    }

    private fun renderNotes(storeDetails: ProductDetailStoreDetails) {
        if (!storeDetails.notes.isNullOrEmpty()) {
            notesGroup.visibility = View.VISIBLE
            notesView.text = storeDetails.notes
            // Links are tinted only when hasLinks is true, and nothing resets the colors when it
            // is false.
            tintLinks(storeDetails.hasLinks)
        } else {
            notesGroup.visibility = View.GONE
        }
    }

    /**
     * Joins the two lines with the default ", " separator, so "Mon–Fri" and "9–18" give "Mon–Fri,
     * 9–18".
     */
    private fun buildHoursSummary(storeDetails: ProductDetailStoreDetails): String {
        return listOf(storeDetails.firstLine, storeDetails.secondLine)
            .joinToString()
            .ifEmpty { itemView.context.getString(R.string.store_details_times_not_availables) }
    }

    private fun tintLinks(hasLinks: Boolean) {
        if (hasLinks) {
            mapIcon.setColorFilter(ContextCompat.getColor(mapIcon.context, R.color.primary_t1_a100), PorterDuff.Mode.SRC_ATOP)
            notesView.apply {
                val primary = ContextCompat.getColor(context, R.color.primary_t1_a100)
                setLinkTextColor(primary)
                setTextColor(primary)
            }
        }
    }
}
