/*
 * Fills the EasyBuy section header by formatting the retailer name into the easybuy_service_header
 * string.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.addon.contract.model.FlyerEasyBuyHeader
import it.jalvatia.android.databinding.FlyerEasyBuyHeaderBinding
import it.evsaria.android.R
import java.util.Locale

class FlyerEasyBuyHeaderViewHolder(
    binding: FlyerEasyBuyHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    private val headerView by lazy {
        binding.title
    }

    fun bindHeader(header: FlyerEasyBuyHeader) {
        // Locale.US fixes how the pattern is formatted regardless of the device language. The
        // resource is read through the header view's own context.
        headerView.text = String.format(
            Locale.US,
            headerView.context.getString(R.string.easybuy_service_header),
            header.retailerName
        )
    }
}
