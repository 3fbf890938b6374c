/*
 * Lists the stores of a CarouselOfStore, showing each one either as a retailer card or as a store
 * map view depending on its storeType. onBindViewHolder writes the position into the store, looks
 * up its retailer and binds only when one is found, passing this adapter as click listener.
 * onClick maps the tapped view back to a store, marks it clicked and forwards it to clickListener.
 * Detached holders that implement RecyclableViewHolderListener are told that they were detached.
 */
package it.jalvatia.android.ui.mainscreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.k_2
import it.jalvatia.android.addon.contract.model.CarouselOfStore
import it.jalvatia.android.addon.contract.model.StoreType
import it.jalvatia.android.databinding.RetailerCardBinding
import it.jalvatia.android.databinding.StoreMapBinding
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ClickableItemListener
import it.jalvatia.android.ui.mainscreen.viewholder.RetailerCardViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.StoreViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.adapterPositionOf

class StoreCarouselAdapter(
    private val glideRequests: k_2,
    private val endpointDomain: SegmentImageEndpoint,
    private val dependencies: PermissionDeniedChecker,
    private val retailerRepository: RetailerRepository = RetailerRepository.getInstance()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Replaced by setCarousel; the Store objects in it are changed on bind and on click.
     */
    private var stores: List<Store> = listOf()
    private var clickListener: ClickableItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The values 27 and 40 pair with STORE_STORY and STORE_CARD in getItemViewType; any
            // other value throws.
            27 ->
                StoreViewHolder(
                    binding = StoreMapBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    glide = glideRequests, endpoint = endpointDomain, dependencies = dependencies
                )
            40 -> {
                RetailerCardViewHolder(
                    binding = RetailerCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    glide = glideRequests, endpoint = endpointDomain, dependencies = dependencies
                )
            }
            else -> throw UnsupportedOperationException("Unknown view type = $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val store = stores[position]
        // The position is stored on the Store object itself, so the instance carries the index it
        // was last bound at.
        store.positionInCollection = position
        val retailer = retailerRepository.getRetailer(store.retailerId)
        // When no retailer is found, the holder is not bound for this position.
        if (retailer != null)
            when (holder) {
                is RetailerCardViewHolder -> holder.bind(store, retailer, this)
                is StoreViewHolder -> holder.bind(store, retailer, this)
            }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder is RecyclableViewHolderListener)
            holder.onViewDetached()
    }

    override fun getItemViewType(position: Int): Int {
        // A position outside the list falls back to STORE_STORY, which gives 27; the when needs no
        // else branch because it covers both StoreType values.
        return when (stores.getOrNull(position)?.storeType ?: StoreType.STORE_STORY) {
            StoreType.STORE_CARD -> 40
            StoreType.STORE_STORY -> 27
        }
    }

    override fun getItemCount() = stores.size

    override fun onClick(view: View) {
        val adapterPosition =
            (view.parent as RecyclerView).adapterPositionOf(view) ?: return
        // NO_POSITION is checked here in addition to the null result above, before stores is
        // indexed.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // isClicked is set on the stored object before the listener sees it.
            stores[adapterPosition].isClicked = true
            clickListener?.onClick(stores[adapterPosition])
        }
    }

    /**
     * The list from the carousel is held by reference, not copied into the adapter.
     */
    fun setCarousel(storesCarousel: CarouselOfStore) {
        stores = storesCarousel.stores
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: ClickableItemListener?) {
        this.clickListener = clickListener
    }
}
