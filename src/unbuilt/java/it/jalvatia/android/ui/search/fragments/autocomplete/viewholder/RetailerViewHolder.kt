/*
 * Binds a Retailer to an autocomplete row. bind sets the tap callback, fills in the name through
 * bindName and loads a logo through the injected RequestManager. The endpoint builds the image
 * address from the retailer's description, not its name.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.databinding.SearchRetailerBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.search.highlightMatch
import it.evsaria.android.R

class RetailerViewHolder(
    binding: SearchRetailerBinding,
    private val requestManager: RequestManager,
    private val endpoint: SegmentImageEndpoint
) :
    RecyclerView.ViewHolder(binding.root) {
    private val nameView by lazy { binding.searchName }
    private val logoView by lazy { binding.iconContainer.searchIcon }
    /**
     * Without a regex the plain name is shown; with one, the row shows the spannable result of
     * highlightMatch.
     */
    private fun bindName(regex: Regex?, sharedBrand: Retailer) {
        if (regex == null) {
            nameView.text = sharedBrand.name
            return
        }
        val nameText = highlightMatch(sharedBrand.name, regex)
        nameView.setText(nameText, TextView.BufferType.SPANNABLE)
    }

    @SuppressLint("CheckResult")
    fun bind(item: Retailer, regex: Regex?, onTap: () -> Unit) {
        // An empty name skips the listener, the text and the image request.
        if (item.name.isEmpty()) return

        itemView.setOnClickListener { onTap() }

        bindName(regex, item)

        // The request chain ends in logoView, with icon_siri_placeholder passed along the way.
        requestManager
            .r(endpoint.segmentImageUrl(item.description))
            .d0(R.drawable.icon_siri_placeholder)
            .into(logoView)
    }

}
