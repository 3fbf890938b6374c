/*
 * Renders a retailer card button that either shows an existing loyalty card or offers to add one.
 * The icon URL comes from the segment image endpoint for the card's iconName. The label and view
 * id depend on isLoyaltyCard.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.addon.contract.model.RetailerCardplusButton
import it.jalvatia.android.databinding.LoyaltyCardBinding
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.evsaria.android.R

/**
 * View Holder used to render [RetailerCardplusButton] object
 */
class LoyaltyCardViewHolder(
    binding: LoyaltyCardBinding,
    private val requestManager: RequestManager,
    private val urlResolver: SegmentImageEndpoint
) : RecyclerView.ViewHolder(binding.root) {

    private val cardView by lazy { binding.cardView }
    private val labelView by lazy { binding.label }
    private val iconView by lazy { binding.includedIcon.icon }

    fun bind(button: RetailerCardplusButton, listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)

        // The placeholder icon is shown while the icon loads.
        requestManager
            .load(urlResolver.segmentImageUrl(button.card.iconName))
            .placeholder(R.drawable.icon_siri_placeholder)
            .into(iconView)

        val label = if (button.isLoyaltyCard) R.string.retailer_info_loyalty_card else R.string.cp_add_card
        if (!button.isLoyaltyCard) {
            // Only in the add-card case is the card view given the add_loyalty_card_buttton id.
            // The loyalty-card case keeps whatever id the view already has.
            cardView.id = R.id.add_loyalty_card_buttton
        }
        labelView.setText(label)
        // The card is made visible only after the icon load, label and id have been set.
        cardView.visibility = View.VISIBLE
    }
}
