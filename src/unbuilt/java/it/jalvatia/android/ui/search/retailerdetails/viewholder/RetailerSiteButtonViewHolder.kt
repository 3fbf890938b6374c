/*
 * Binds a "go to site" button for a retailer, but only when the retailer has a non-empty URL. In
 * that case fill sets the click listener, launches the logo load in the holder's own IO-dispatched
 * scope, sets the fixed go-to-site label and shows the card. The launched job is stored so that a
 * later fill or onViewDetached can cancel it. The SupervisorJob keeps one failed load from
 * cancelling the scope for later binds.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import it.jalvatia.android.R
import it.jalvatia.android.addon.contract.model.RetailerSiteButton
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.ItemRetailerButtonBinding
import it.jalvatia.android.ui.mainscreen.viewholder.listener.DetachListener
import it.jalvatia.android.utils.ext.loadRoundImageIfNeeded

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RetailerSiteButtonViewHolder(
    itemBinding: ItemRetailerButtonBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(itemBinding.root), DetachListener {

    private val cardView: CardView by lazy { itemBinding.itemRetailerButtonCard }
    private val siteLabel: TextView by lazy { itemBinding.itemRetailerButtonSiteLabel }
    private val retailerLogo: ImageView by lazy { itemBinding.itemRetailerButtonSiteIcon }
    private var job: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun fill(retailerSiteButton: RetailerSiteButton, clickListener: View.OnClickListener) {
        val retailer = retailerSiteButton.retailer
        // An empty URL returns before anything is touched, so no listener, logo, label or
        // visibility is set, and any running job is not cancelled.
        if (retailer.url.isEmpty()) {
            return
        }
        itemView.setOnClickListener(clickListener)

        job?.cancel()
        job = scope.launch {
            retailerLogo.loadRoundImageIfNeeded(
                DCApiHelper.getEndpointForRetailerImage(retailer),
                glide,
                R.dimen.flyer_info_logo_size
            )
        }

        siteLabel.setText(R.string.retailer_detail_go_to_site)
        cardView.visibility = View.VISIBLE
    }

    /**
     * Cancels only the current logo job when the row detaches; the scope itself stays usable for
     * the next fill.
     */
    override fun onViewDetached() {
        job?.cancel()
    }
}
