/*
 * Binds one store and its retailer to a card row. fill sets the row's click listener and starts
 * the retailer logo load as a coroutine on an IO-dispatched scope, then fills name, pin and
 * distance directly. The running load is kept in loadJob so that the next fill, or onViewDetached,
 * cancels it before it can finish.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.R
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.ItemNearestStoreCardBinding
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

class NearestStoreCardViewHolder(
    itemBinding: ItemNearestStoreCardBinding,
    private val glide: RequestManager,
    private val handleDistance: HandleDistance = HandleDistance()
) : RecyclerView.ViewHolder(itemBinding.root), DetachListener {

    private val logoView by lazy { itemBinding.storeLogo }
    private val pinView by lazy { itemBinding.storePin }
    private val nameView by lazy { itemBinding.storeName }
    private val distanceView by lazy { itemBinding.storeDistance }

    /**
     * SupervisorJob keeps one failed or cancelled logo load from cancelling the whole scope, so
     * later fill calls can still launch new loads.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var loadJob: Job? = null

    fun fill(store: Store, retailer: Retailer, clickListener: View.OnClickListener?) {
        with(itemView) { setOnClickListener(clickListener) }

        loadJob?.cancel()

        loadJob = scope.launch {
            logoView.loadRoundImageIfNeeded(
                endpoint = DCApiHelper.getEndpointForRetailerImage(retailer),
                glide = glide,
                sizeId = R.dimen.store_card_logo_size,
                placeholderId = R.drawable.pin_selected,
                scaleType = ImageView.ScaleType.CENTER
            )
        }
        nameView.text = retailer.name
        // With a null drawableImageId the pin is left untouched, so it keeps the image set by the
        // layout or by a previous fill.
        store.drawableImageId?.let {
            pinView.setImageResource(it)
        }
        // When distance may not be shown, the text is not cleared and keeps its previous value on
        // a recycled row.
        if (handleDistance.canShowDistance()) {
            distanceView.text = ViewHelper.getDistanceString(store.distance)
        }
    }

    override fun onViewDetached() {
        loadJob?.cancel()
    }
}
