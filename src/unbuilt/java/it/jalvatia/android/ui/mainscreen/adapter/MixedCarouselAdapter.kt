/*
 * Shows a carousel of product items built from a CarouselOfProducts. setProducts copies its gibs
 * into items and appends one show-all entry after them when there is at least one. getItemViewType
 * maps each item class to a constant, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder sizes both kinds to cardWidth. FlyerGib cards are reported to the viewability
 * tracker on bind, attach and detach. The products object itself is kept as playlistListener to
 * record clicks, which reach this adapter through the FlyerGib holders.
 */
package it.jalvatia.android.ui.mainscreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.k_2
import com.melretec.sftracker.dvc.playlist.PlaylistItemType
import it.jalvatia.android.addon.contract.model.CarouselOfProducts
import it.jalvatia.android.data.model.ShoppingPlaylistImpressionListener
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.databinding.FlyerGibCarouselBinding
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.screen.domain.DisplayInfoProvider
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ClickableItemListener
import it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased.CarouselViewHolder
import it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased.FlyerGibViewHolder2
import it.jalvatia.android.ui.mainscreen.adapter.carouselmodels.CarouselItem
import it.jalvatia.android.ui.mainscreen.adapter.carouselmodels.ItemCarouselOfProductsShowAll
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.jalvatia.android.utils.viewability.FlyerListObserver
import it.jalvatia.android.utils.viewability.ViewabilityTracker
import it.jalvatia.android.utils.viewability.notifyAttached
import it.jalvatia.android.utils.viewability.notifyBound
import it.jalvatia.android.utils.viewability.notifyDetached
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.evsaria.android.R

class MixedCarouselAdapter(
    private val retailerRepository: RetailerRepository,
    private val glideRequests: k_2,
    private val endpointDomain: SegmentImageEndpoint
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FlyerListObserver, View.OnClickListener {

    private var clickListener: ClickableItemListener? = null
    private var cardWidth: Int = 0
    /**
     * Holds zero or more FlyerGib entries followed by at most one ItemCarouselOfProductsShowAll,
     * so each gib's position equals its index among the FlyerGibs.
     */
    private val items = mutableListOf<CarouselItem>()
    /**
     * Set from the same CarouselOfProducts as items, and stays null until setProducts is first
     * called.
     */
    private var playlistListener: ShoppingPlaylistImpressionListener? = null

    // region viewability
    private var viewabilityTracker: ViewabilityTracker? = null

    override fun setViewabilityTracker(viewabilityTracker: ViewabilityTracker) {
        this.viewabilityTracker = viewabilityTracker
    }

    /**
     * Only FlyerGibViewHolder2 holders are reported to the tracker; the show-all holder is not
     * tracked.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is FlyerGibViewHolder2) {
            super.onViewAttachedToWindow(holder)
            viewabilityTracker.notifyAttached(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is FlyerGibViewHolder2) {
            super.onViewDetachedFromWindow(holder)
            viewabilityTracker.notifyDetached(holder)
        }
        // Runs for any holder type that implements RecyclableViewHolderListener, independent of
        // the FlyerGib check above.
        if (holder is RecyclableViewHolderListener)
            holder.onViewDetached()
    }
    // endregion

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each constant here must match the one getItemViewType returns for the item class; any
        // other value throws.
        return when (viewType) {
            15 -> {
                val binding = FlyerGibCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FlyerGibViewHolder2(binding, glideRequests, endpointDomain)
            }
            32 ->
                CarouselViewHolder(inflateView(R.layout.item_flyer_gib_carousel_show_all, parent))

            else -> throw Exception("Type invalid")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type stands in for the item type here, so the casts below rely on
        // getItemViewType and onCreateViewHolder agreeing.
        if (holder is FlyerGibViewHolder2) {
            val commons = items[position] as FlyerGib
            val displayInfo = DisplayInfoProvider(holder.itemView.context).get()
            // STILL_LIFE is used only when the gib's settings report it for the current screen
            // size; missing settings or cover images fall back to CROP.
            val coverTypeToDisplay =
                if (commons.flyerGibSettings?.gibCoverImages?.isStillLife(displayInfo.screenSize) == true)
                    FlyerGibImageType.STILL_LIFE
                else
                    FlyerGibImageType.CROP
            // Without a preferredFlyerId the bind stops here, before the width and content are
            // set; that id is what is passed to getRetailer.
            val retailerId = commons.preferredFlyerId ?: return
            holder.itemView.layoutParams.width = cardWidth
            holder.bind(commons, retailerRepository.getRetailer(retailerId), coverTypeToDisplay, this)
            // The tracker gets only the FlyerGib items; because the show-all entry is always last,
            // position still matches the index in this filtered list.
            viewabilityTracker.notifyBound(holder, position, items.filterIsInstance<FlyerGib>())
        } else if (holder is CarouselViewHolder) {
            // The show-all card receives clickListener directly instead of this adapter, so its
            // taps do not pass through onClick.
            val showAll = items[position] as ItemCarouselOfProductsShowAll
            holder.itemView.layoutParams.width = cardWidth
            holder.bind(showAll.carouselOfProducts, clickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is FlyerGib -> 15
            is ItemCarouselOfProductsShowAll -> 32
            else -> throw Exception("Invalid type")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Example: with three gibs, a tap at position 1 sets positionInCollection to 1 and calls
     * clickListener; the click is recorded as PRODUCT on playlistListener in either case, even
     * when no clickListener is set.
     */
    override fun onClick(view: View) {
        val adapterPosition =
            (view.parent as RecyclerView).adapterPositionOf(view) ?: return
        val gib = items[adapterPosition]
        if (gib is FlyerGib)
            clickListener?.apply {
                gib.positionInCollection = adapterPosition
                onClick(gib)
            }

        playlistListener?.recordClick(PlaylistItemType.PRODUCT)
    }

    /**
     * For three gibs, items becomes the three gibs plus one show-all entry at position 3; an empty
     * gibs list leaves items empty with no show-all entry.
     */
    fun setProducts(products: CarouselOfProducts) {
        playlistListener = products
        items.clear()
        items.addAll(products.gibs)
        if (items.isNotEmpty()) items.add(ItemCarouselOfProductsShowAll(products))
        notifyDataSetChanged()
    }

    fun setCardWidth(width: Int) {
        if (cardWidth != width) {
            cardWidth = width
            notifyDataSetChanged()
        }
    }

    fun setClickListener(clickListener: ClickableItemListener?) {
        this.clickListener = clickListener
    }
}
