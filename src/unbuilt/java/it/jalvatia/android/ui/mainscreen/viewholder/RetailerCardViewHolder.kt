/*
 * Shows one retailer card for a store. Clicks go to the given listener, the logo request is built
 * from the retailer description, the name is set directly, and the distance text depends on the
 * permission checker.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.databinding.RetailerCardBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.evsaria.android.R

class RetailerCardViewHolder(
        binding: RetailerCardBinding,
        private val imageLoader: RequestManager,
        private val endpointConfig: SegmentImageEndpoint,
        private val featureFlags: PermissionDeniedChecker
) : RecyclerView.ViewHolder(binding.root) {

    private val logoImage by lazy {
        binding.retailerLogo.logo
    }

    private val nameView by lazy {
        binding.retailerName
    }

    private val priceView by lazy {
        binding.distance
    }

    fun bind(store: Store, retailer: Retailer, listener: View.OnClickListener?) {
        itemView.setOnClickListener(listener)
        // The image URL is endpointConfig.segmentImageUrl applied to retailer.description, and the
        // request chain ends on logoImage.
        imageLoader
                .r(endpointConfig.segmentImageUrl(retailer.description))
                .d0(R.drawable.icon_siri_placeholder)
                .F0(logoImage)

        nameView.text = retailer.name

        // The distance is written only when isNotGranted() is true; otherwise priceView keeps
        // whatever text it already had, from the layout or an earlier bind.
        if (featureFlags.isNotGranted()) {
            priceView.text = AppUtils.instance.formatDistanceOrNational(priceView.context, store.distance)
        }
    }

}
