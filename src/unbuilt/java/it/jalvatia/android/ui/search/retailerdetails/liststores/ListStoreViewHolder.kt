/*
 * Binds one store row: it looks up the store's retailer, shows the retailer's name and round logo,
 * the store address with a capitalised city, and the distance when allowed, and passes row taps to
 * the click callback. The logo loads inside a coroutine on a scope owned by this holder, running
 * on the IO dispatcher with a SupervisorJob. Each bind cancels the previous load before starting a
 * new one, and onViewDetached cancels it as well, so a recycled row never has two logo loads
 * running at once.
 */
package it.jalvatia.android.ui.search.retailerdetails.liststores

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.R
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.ItemStoreBottomSheetBinding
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
import java.util.Locale

class ListStoreViewHolder(
    private val binding: ItemStoreBottomSheetBinding,
    private val glide: RequestManager,
    private val clickListener: (Store) -> Unit,
    private val getRetailer: (Int) -> Retailer? = {
        Retailers.getRetailer(it)
    },
    private val handleDistance: HandleDistance = HandleDistance()
) :
    RecyclerView.ViewHolder(binding.root), DetachListener {
    private val logoView by lazy { binding.retailerLogo }
    private val nameView by lazy { binding.retailerName }
    private val addressView by lazy { binding.retailerAddress }
    private val distanceView by lazy { binding.retailerDistance }

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var job: Job? = null

    // Returns without touching any view when the store is null or the retailer lookup gives null,
    // so the row keeps whatever it showed before.
    fun fill(store: Store?) {
        if (store == null) return
        val retailer = getRetailer(store.retailerId) ?: return
        with(binding) {
            root.setOnClickListener {
                clickListener(store)
            }

            // Cancelling first keeps only the latest bind's logo load alive, so a slow earlier
            // load cannot finish after a newer one on a reused row.
            job?.cancel()
            job = scope.launch {
                logoView.loadRoundImageIfNeeded(
                    DCApiHelper.getEndpointForRetailerImage(retailer),
                    glide = glide,
                    placeholder = R.drawable.icon_full_star
                )
            }
            nameView.text = retailer.name
            // The city is lowercased and then its first character is titlecased, both with the
            // default locale, so "MILANO" becomes "Milano".
            addressView.text = "${store.address} - ${store.city?.lowercase(Locale.getDefault())?.replaceFirstChar { it.titlecase(Locale.getDefault()) }}"

            // The distance is shown only when it is positive and HandleDistance permits it;
            // otherwise this method leaves the view's text and visibility as they were.
            if (store.distance > 0 && handleDistance.canShowDistance()) {
                distanceView.apply {
                    text = ViewHelper.getDistanceString(store.distance)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onViewDetached() {
        job?.cancel()
    }
}
