/*
 * Binds one store row: it looks up the store's retailer, sets a click listener that passes the
 * store back, loads the retailer logo through Glide and fills name, address and distance. The
 * retailer lookup is injectable and defaults to the RetailerRepository singleton. A null store or
 * an unknown retailer ends binding early, before any view is touched.
 */
package it.jalvatia.android.ui.search.retailerdetails.liststores

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import it.jalvatia.android.databinding.StoreItemBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.evsaria.android.R

import java.util.Locale

class StoreViewHolder(
    private val binding: StoreItemBinding,
    private val requestManager: RequestManager,
    private val imageUrlProvider: SegmentImageEndpoint,
    private val distanceSettings: PermissionDeniedChecker,
    private val onStoreClick: (Store) -> Unit,
    private val retailerLookup: (Int) -> Retailer? = ::findRetailerById
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each view is fetched from the binding on first use and then kept.
     */
    private val logo by lazy { binding.logoLayout.logo }
    private val retailerName by lazy { binding.retailerName }
    private val address by lazy { binding.address }
    private val distance by lazy { binding.distance }

    fun bind(store: Store?) {
        store ?: return

        // Returning here also skips setting the click listener, so a recycled row keeps its
        // previous listener and text.
        val retailer = retailerLookup(store.retailerId) ?: return

        binding.root.setOnClickListener {
            onStoreClick.invoke(store)
        }

        // The image URL is built from the retailer's description, not its id.
        requestManager.load(imageUrlProvider.segmentImageUrl(retailer.description))
            .d0(R.drawable.icon_full_star)
            .into(logo)

        retailerName.text = retailer.name
        address.text =
            "${store.address} - ${store.city?.lowercase(Locale.getDefault())?.replaceFirstChar { it.titlecase(Locale.getDefault()) }}"

        // Distance is filled and shown only when positive and isNotGranted is true; in other cases
        // visibility is not changed here.
        if (store.distance > 0 && distanceSettings.isNotGranted) {
            distance.apply {
                text = AppUtils.instance.formatDistanceOrNational(context, store.distance)
                visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Default lookup, used when no other lookup is given to the constructor.
         */
        private fun findRetailerById(id: Int): Retailer? {
            return RetailerRepository.getInstance().getRetailer(id)
        }
    }
}
