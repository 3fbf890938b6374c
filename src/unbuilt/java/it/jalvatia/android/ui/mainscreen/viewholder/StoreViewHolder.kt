/*
 * Shows one store with its retailer on a map-style card. bind sets the click listener, gives the
 * pin container the pin_selected background, requests the retailer logo, sets the retailer name
 * and store icon, and fills the distance only when the permission checker allows. Views and the
 * context are read lazily from the binding on first use.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.databinding.StoreMapBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.evsaria.android.R

class StoreViewHolder(
        binding: StoreMapBinding,
        private val imageLoader: RequestManager,
        private val endpointConfig: SegmentImageEndpoint,
        private val featureFlags: PermissionDeniedChecker,
) : RecyclerView.ViewHolder(binding.root) {

    private val context by lazy {
        binding.root.context
    }

    private val logoView by lazy {
        binding.retailerLogo.logo
    }

    private val pinContainer by lazy {
        binding.retailerLogo.logoContainer
    }

    private val storeImage by lazy {
        binding.storeIcon
    }

    private val retailerName by lazy {
        binding.retailerName
    }

    private val priceView by lazy {
        binding.distance
    }

    fun bind(store: Store, retailer: Retailer, listener: View.OnClickListener?) {
        itemView.setOnClickListener(listener)
        // Applied on every bind, so each bound store shows the selected pin background.
        pinContainer.setBackgroundResource(R.drawable.pin_selected)
        // The logo URL is endpointConfig.segmentImageUrl applied to retailer.description, and the
        // request chain ends on logoView.
        imageLoader
                .r(endpointConfig.segmentImageUrl(retailer.description))
                .d0(R.drawable.icon_siri_placeholder)
                .F0(logoView)

        retailerName.text = retailer.name
        // A null iconRes leaves storeImage unchanged, so it can still show the icon set by an
        // earlier bind.
        store.iconRes?.let {
            storeImage.setImageResource(it)
        }

        // As in RetailerCardViewHolder, when isNotGranted() is false the distance text is left as
        // it was.
        if (featureFlags.isNotGranted()) {
            priceView.text = AppUtils.instance.formatDistanceOrNational(context, store.distance)
        }
    }

}
