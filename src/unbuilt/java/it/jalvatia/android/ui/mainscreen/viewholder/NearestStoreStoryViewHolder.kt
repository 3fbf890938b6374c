/*
 * Binds a store and its retailer to a story-style row with logo, name and distance. It follows the
 * same pattern as the card row but has no pin. The logo load runs in a coroutine tracked by
 * loadJob, and both fill and onViewDetached cancel that job so a load for an earlier binding does
 * not keep running.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.R
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.ItemNearestStoreStoryBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.ui.mainscreen.viewholder.listener.DetachListener
import it.jalvatia.android.utils.HandleDistance
import it.jalvatia.android.utils.ViewHelper
import it.jalvatia.android.utils.ext.loadRoundImageIfNeeded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class NearestStoreStoryViewHolder(
    itemBinding: ItemNearestStoreStoryBinding,
    private val glide: RequestManager,
    private val handleDistance: HandleDistance = HandleDistance()
) : RecyclerView.ViewHolder(itemBinding.root), DetachListener {

    private val logoView by lazy { itemBinding.storeLogo }
    private val nameView by lazy { itemBinding.storeName }
    private val distanceView by lazy { itemBinding.storeDistance }

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var loadJob: Job? = null

    fun fill(store: Store, retailer: Retailer, clickListener: View.OnClickListener?) {
        with(itemView) { setOnClickListener(clickListener) }

        loadJob?.cancel()

        loadJob = scope.launch {
            // Only sizeId is passed, so placeholder and scale type fall back to whatever defaults
            // loadRoundImageIfNeeded declares.
            logoView.loadRoundImageIfNeeded(
                endpoint = DCApiHelper.getEndpointForRetailerImage(retailer),
                glide = glide,
                sizeId = R.dimen.store_logo_size,
            )
        }
        nameView.text = retailer.name
        // This is skipped when distance display is not allowed, and the earlier text then stays in
        // place.
        if (handleDistance.canShowDistance()) {
            distanceView.text = ViewHelper.getDistanceString(store.distance)
        }
    }

    override fun onViewDetached() {
        loadJob?.cancel()
    }

}
