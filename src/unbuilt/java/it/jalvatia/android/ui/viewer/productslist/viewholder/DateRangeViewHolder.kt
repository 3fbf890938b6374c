/*
 * Shows an expiration item's date range in a list row. bindDates formats the start and end dates
 * through DateUtils, passing the device info and the sponsored flag, and writes the text into the
 * row's date label.
 */
package it.jalvatia.android.ui.viewer.productslist.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ProductsDateBinding
import it.jalvatia.android.ui.viewer.productslist.viewmodel.ExpirationItem
import it.jalvatia.android.utils.DateUtils
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo

class DateRangeViewHolder(
    private val binding: ProductsDateBinding,
    private val deviceInfo: DeviceInfo
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved on first use, then reused across binds.
     */
    private val dateView: TextView by lazy { dateViewOf(binding) }

    private fun dateViewOf(binding: ProductsDateBinding): TextView {
        return binding.dateText
    }

    fun bindDates(item: ExpirationItem) {
        dateView.text = DateUtils.getExpirationText(
            itemView.context,
            item.startDate,
            item.endDate,
            deviceInfo.get(),
            item.sponsored
        )
        // Made visible on every bind.
        dateView.visibility = View.VISIBLE
    }
}
