/*
 * Binds a loyalty-card button row: fill attaches the click listener, launches the retailer logo
 * load in a coroutine, chooses the label from the card's loyaltyCardAvailable flag and shows the
 * card. The holder owns an IO-dispatched scope with a SupervisorJob, so one failed load doesn't
 * cancel the scope for later binds. Only the latest launch is kept in job, which both a re-bind
 * and onViewDetached cancel.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import it.jalvatia.android.R
import it.jalvatia.android.addon.contract.model.RetailerCardplusButton
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.ItemRetailerButtonBinding
import it.jalvatia.android.ui.mainscreen.viewholder.listener.DetachListener
import it.jalvatia.android.utils.ext.loadRoundImageIfNeeded

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RetailerCardplusButtonViewHolder(
    itemBinding: ItemRetailerButtonBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(itemBinding.root), DetachListener {

    private val cardView: CardView by lazy { itemBinding.itemRetailerButtonCard }
    private val siteLabel: TextView by lazy { itemBinding.itemRetailerButtonSiteLabel }
    private val retailerLogo: ImageView by lazy { itemBinding.itemRetailerButtonSiteIcon }

    private var job: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun fill(
        retailerCardplusButton: RetailerCardplusButton,
        clickListener: View.OnClickListener
    ) {
        itemView.setOnClickListener(clickListener)

        // A recycled holder may still be loading the previous retailer's logo, so that job is
        // cancelled before the new one replaces it.
        job?.cancel()
        job = scope.launch {
            retailerLogo.loadRoundImageIfNeeded(
                DCApiHelper.getEndpointForRetailerImage(retailerCardplusButton.retailer),
                glide,
                R.dimen.flyer_info_logo_size
            )
        }

        // For example, loyaltyCardAvailable true gives retailer_info_loyalty_card and false gives
        // cp_add_card.
        val labelRes = if (retailerCardplusButton.loyaltyCardAvailable)
            R.string.retailer_info_loyalty_card
        else
            R.string.cp_add_card
        siteLabel.setText(labelRes)

        cardView.visibility = View.VISIBLE
    }

    override fun onViewDetached() {
        job?.cancel()
    }
}
