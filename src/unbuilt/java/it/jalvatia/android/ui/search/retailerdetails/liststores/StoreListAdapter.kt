/*
 * Holds the current list of stores and binds each row by position. Every view holder receives the
 * same image loader, URL provider, distance checker and click callback. The list changes only
 * through setStores.
 */
package it.jalvatia.android.ui.search.retailerdetails.liststores

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import it.jalvatia.android.databinding.StoreItemBinding
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint

class StoreListAdapter(
    private val onStoreClick: (Store) -> Unit,
    private val requestManager: RequestManager,
    private val distanceSettings: PermissionDeniedChecker,
    private val imageUrlProvider: SegmentImageEndpoint
) : RecyclerView.Adapter<StoreViewHolder>() {
    private var stores: List<Store> = emptyList()

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        // getOrNull gives null past the end, and the holder returns early on null.
        holder.bind(stores.getOrNull(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        return StoreViewHolder(
            StoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            requestManager,
            imageUrlProvider,
            distanceSettings,
            onStoreClick
        )
    }

    override fun getItemCount(): Int = stores.size

    fun setStores(stores: List<Store>) {
        // An empty list is ignored, so the previously shown stores stay on screen.
        if (stores.isEmpty()) return
        this.stores = stores
        // Redraws every row, since no per-item change is computed.
        notifyDataSetChanged()
    }
}
