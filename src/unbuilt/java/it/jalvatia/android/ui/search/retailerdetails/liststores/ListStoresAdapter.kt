/*
 * Feeds store rows to a RecyclerView. It creates a ListStoreViewHolder for each row with the
 * shared Glide manager and click callback, and binds each position through fill. Replacing the
 * list redraws every row, and detaching a row from the window lets its holder cancel a pending
 * logo load.
 */
package it.jalvatia.android.ui.search.retailerdetails.liststores

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.databinding.ItemStoreBottomSheetBinding
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.ui.mainscreen.viewholder.listener.DetachListener

class ListStoresAdapter(
    val clickListener: (Store) -> Unit,
    private val glide: RequestManager
) :
    RecyclerView.Adapter<ListStoreViewHolder>() {
    private var stores: List<Store> = emptyList()

    /**
     * An empty list is ignored, so the stores already shown stay visible and cannot be cleared
     * through this method.
     */
    fun setStores(newStores: List<Store>) {
        if (newStores.isEmpty()) return
        stores = newStores
        notifyDataSetChanged()
    }

    fun getStores(): List<Store> = stores

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListStoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemStoreBottomSheetBinding.inflate(inflater, parent, false)

        return ListStoreViewHolder(binding, glide, clickListener)
    }

    override fun onBindViewHolder(holder: ListStoreViewHolder, position: Int) {
        // getOrNull gives null for a position outside the list, and fill treats null as a no-op.
        holder.fill(stores.getOrNull(position))
    }

    override fun onViewDetachedFromWindow(holder: ListStoreViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Passes the detach on so the holder cancels its in-flight logo job.
        if (holder is DetachListener) {
            holder.onViewDetached()
        }
    }

    override fun getItemCount(): Int = stores.size
}
