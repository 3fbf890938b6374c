/*
 * Feeds a RecyclerView with a mixed products list: a hero image, expiration dates, a search
 * banner, flyer gib cells, a cross-sell header, flyer cards and empty states. The full list lives
 * in `items`, and every count, id, view type and bind reads the filtered `visibleItems`, which is
 * recomputed on each access. The search holder reports back through onSearchExecuted and
 * onSearchClear, which switch the filter and refresh the whole list. A viewability tracker set
 * from outside hears attach and detach events and records gib impressions when gibs are bound.
 */
package it.jalvatia.android.ui.viewer.productslist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.FromFlyerProducts
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.databinding.FlyerCardBinding
import it.jalvatia.android.databinding.FlyerGibGridBinding
import it.jalvatia.android.databinding.ProductsDateBinding
import it.jalvatia.android.databinding.ProductsSearchBinding
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.screen.domain.DisplayInfoProvider
import it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased.FlyerGibViewHolder
import it.jalvatia.android.ui.mainscreen.highlight.SpanSize
import it.jalvatia.android.ui.mainscreen.viewholder.FlyerCardViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.ui.viewer.productslist.view.ProductsListListener
import it.jalvatia.android.ui.viewer.productslist.viewholder.BlankViewHolder
import it.jalvatia.android.ui.viewer.productslist.viewholder.DateRangeViewHolder
import it.jalvatia.android.ui.viewer.productslist.viewholder.EmptyStateViewHolder
import it.jalvatia.android.ui.viewer.productslist.viewholder.HeroImageViewHolder
import it.jalvatia.android.ui.viewer.productslist.viewholder.SearchViewHolder
import it.jalvatia.android.ui.viewer.productslist.viewmodel.CrosssellHeaderItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.EmptyStateItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.EmptyStateType
import it.jalvatia.android.ui.viewer.productslist.viewmodel.ExpirationItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.FlyerGibItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.FlyerItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.HeroImageItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.ProductsListBannerItem
import it.jalvatia.android.ui.viewer.productslist.viewmodel.ProductsListItem
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.viewability.FlyerListObserver
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.jalvatia.android.utils.viewability.ViewabilityTracker
import it.jalvatia.android.utils.viewability.notifyAttached
import it.jalvatia.android.utils.viewability.notifyDetached
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGibButtonValue
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineScope

/**
 * The adapter passes itself to holders as their click and search listener, so every click is
 * forwarded with the current visibleItems.
 */
internal class ProductsListAdapter(
    private val listener: ProductsListListener,
    private val onFlyerAction: (FlyerGib, TrackingOrigin, FlyerGibButtonValue) -> Unit,
    private val onFlyerSecondaryAction: (FlyerGib, TrackingOrigin, FlyerGibButtonValue) -> Unit,
    private val onItemClick: (View, List<ProductsListItem>) -> Unit,
    private val onItemLongClick: (View, List<ProductsListItem>) -> Unit,
    private val requestManager: RequestManager,
    private val scope: CoroutineScope,
    private val deviceInfo: DeviceInfo,
    private val settingsProvider: PermissionDeniedChecker,
    private val endpoint: EndpointClient,
    private val endpointSettings: SegmentImageEndpoint
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener, View.OnLongClickListener,
    SearchViewHolder.SearchResultsListener, FlyerListObserver {

    companion object {
        /**
         * Grid cells for flyers and gibs take a single span, while every other row uses the full
         * width.
         */
        private val defaultType: SpanSize.ValueSpanSize by lazy { SpanSize.ValueSpanSize(1) }
    }

    /**
     * This is the unfiltered list. setItems adopts the caller's list reference, and appendPage
     * later adds to that same list.
     */
    private var items: MutableList<ProductsListItem> = mutableListOf()
    /**
     * Holds the most recent page passed to appendPage.
     */
    private var lastPage: List<ProductsListItem> = emptyList()
    /**
     * Holds the gibs returned by the last search. The list is kept after a clear but is ignored
     * while searchExecuted is false.
     */
    private var flyersInSearch: List<IGenericResource> = emptyList()
    /**
     * These four flags are set to true when a holder of the matching kind is bound, and nothing
     * here resets them.
     */
    private var searchEnabled = false
    private var searchExecuted = false
    private var expirationEnabled = false
    private var heroImageEnabled = false
    /**
     * Stays null until setViewabilityTracker is called. The attach and detach helpers are called
     * on this nullable value.
     */
    private var viewabilityTracker: ViewabilityTracker? = null

    // During a search, cross-sell items are hidden and only the matching gibs are kept
    val visibleItems: List<ProductsListItem> get() = items.filter { if (searchExecuted) {
        // An empty search result and a non-empty one filter the list differently.
        when (flyersInSearch.isEmpty()) {
            // With no matches, every gib is hidden, along with the cross-sell header and flyer
            // cards. Empty states of any type stay, because isAllowedEmptyState is not checked in
            // this branch.
            true -> it !is FlyerGibItem && it.isData
            else -> it.isSelectedGib && it.isData && it.isAllowedEmptyState
        }
    } else {
        // Without a search, only empty states whose type is not NO_ITEMS are dropped.
        it.isAllowedEmptyState
    }
    }

    /**
     * Items other than gibs always pass. A gib passes only if its flyerGib is found in
     * flyersInSearch by equality.
     */
    private val ProductsListItem.isSelectedGib
        get(): Boolean {
            return when (this) {
                is FlyerGibItem -> flyersInSearch.contains(flyerGib)
                else -> true
            }

        }

    /**
     * The cross-sell header and flyer cards count as non-data rows, so they are hidden during a
     * search.
     */
    private val ProductsListItem.isData
        get(): Boolean {
            return when (this) {
                is CrosssellHeaderItem, is FlyerItem -> false
                else -> true
            }
        }

    // Empty states are only shown when they are of the "no items" type
    private val ProductsListItem.isAllowedEmptyState
        get(): Boolean {
            return when (this) {
                is EmptyStateItem -> type == EmptyStateType.NO_ITEMS
                else -> true
            }
        }

    init {
        // Stable ids come from each item's id, so ids must be unique among visible items for
        // RecyclerView animations and holder reuse to work.
        setHasStableIds(true)
    }

    /**
     * Each call filters the whole list again, so the cost grows with the size of items.
     */
    override fun getItemId(position: Int) = visibleItems[position].id

    /**
     * The view type is the layout resource id, which lets onCreateViewHolder inflate it directly.
     * A position past the end yields -1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position >= visibleItems.size) {
            true -> -1
            else -> when (val item = visibleItems[position]) {
                is HeroImageItem -> R.layout.item_landing_products_hero_image
                is ExpirationItem -> R.layout.item_landing_products_expiration
                is ProductsListBannerItem -> R.layout.item_landing_products_search
                is FlyerGibItem -> R.layout.item_flyer_gib_grid
                is CrosssellHeaderItem -> R.layout.item_landing_products_crossell_header
                is FlyerItem -> R.layout.item_grid_flyer
                is EmptyStateItem -> R.layout.item_landing_products_empty_state
                else -> throw IllegalArgumentException("unsupported view type ${this::class.java.simpleName}")
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // This records that the holder is now on screen, so viewability can be measured.
        viewabilityTracker.notifyAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // After notifying the tracker, holders that support it are told to release their
        // recyclable state.
        viewabilityTracker.notifyDetached(holder)
        if (holder is RecyclableViewHolderListener) {
            holder.onRecycled()
        }
    }

    /**
     * The generic inflated view is used only by the hero, empty-state and blank holders. The other
     * holders inflate their own binding classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_landing_products_expiration -> DateRangeViewHolder(
                ProductsDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), deviceInfo
            )
            R.layout.item_landing_products_search -> SearchViewHolder(
                ProductsSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false), scope
            )
            R.layout.item_landing_products_hero_image -> HeroImageViewHolder(view, requestManager)
            R.layout.item_flyer_gib_grid -> FlyerGibViewHolder(
                FlyerGibGridBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                requestManager,
                listener,
                endpointSettings
            )
            R.layout.item_grid_flyer -> FlyerCardViewHolder(
                FlyerCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                requestManager,
                endpoint,
                endpointSettings,
                settingsProvider
            )
            R.layout.item_landing_products_empty_state -> EmptyStateViewHolder(view)
            R.layout.item_landing_products_crossell_header -> BlankViewHolder(view)
            else -> throw IllegalArgumentException("unsupported view type ${this::class.java.simpleName}")
        }
    }

    override fun getItemCount() = visibleItems.size

    /**
     * Each branch casts the holder to the class that onCreateViewHolder builds for that item's
     * layout. The two mappings must stay in step, or the cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = visibleItems[position]
        when (item) {
            is HeroImageItem -> {
                (holder as HeroImageViewHolder).bind(item, this)
                heroImageEnabled = true
            }
            is ExpirationItem -> {
                (holder as DateRangeViewHolder).bindDates(item)
                expirationEnabled = true
            }
            is ProductsListBannerItem -> {
                (holder as SearchViewHolder).bind(item, this)
                searchEnabled = true
            }
            is FlyerGibItem -> {
                val flyerGib = item.flyerGib
                val displayInfo = DisplayInfoProvider(holder.itemView.context).get()
                // A still-life cover is chosen when the cover images report one for the current
                // screen resolution. Missing settings or images fall back to CROP.
                val stillLife = flyerGib.flyerGibSettings?.gibCoverImages?.isStillLife(displayInfo.resolution) ?: false
                val type = if (stillLife) FlyerGibImageType.STILL_LIFE else FlyerGibImageType.CROP
                (holder as FlyerGibViewHolder).bind(
                    flyerGib,
                    item.retailer,
                    type,
                    this,
                    { v -> onFlyerAction.invoke(flyerGib, FromFlyerProducts, v) },
                    { v -> onFlyerSecondaryAction.invoke(flyerGib, FromFlyerProducts, v) })
                // Impressions are recorded only once a tracker has been set. The holder is assumed
                // to implement ImpressionTracked.
                viewabilityTracker?.track(holder as ImpressionTracked, flyerGib)
            }
            is CrosssellHeaderItem -> (holder as BlankViewHolder)
            is FlyerItem -> {
                val item = item.flyer
                // The retailer is fetched from the shared repository on every bind, using the
                // flyer's retailerId.
                val retailer = RetailerRepository.getInstance().getRetailer(item.retailerId)
                (holder as FlyerCardViewHolder).bind(item, retailer, this, this)
            }
            is EmptyStateItem -> (holder as EmptyStateViewHolder).bind(item.type)
        }
    }

    /**
     * This drives the grid's span lookup. Flyer and gib cells take one span, and every other type
     * spans the full row, including the -1 returned for out-of-range positions.
     */
    fun getSpanSize(position: Int): SpanSize {
        return when (getItemViewType(position)) {
            R.layout.item_grid_flyer, R.layout.item_flyer_gib_grid -> defaultType
            else -> SpanSize.FullSpan
        }
    }

    fun appendPage(newItems: List<ProductsListItem>) {
        // The insert range starts at the old size of the unfiltered list. For example, with 10
        // items and 5 new ones, it notifies an insert of 5 items starting at 10.
        val startIndex = items.lastIndex + 1
        val endIndex = startIndex + newItems.size
        lastPage = newItems
        this.items.addAll(newItems)
        notifyItemRangeInserted(startIndex, endIndex - startIndex)
    }

    /**
     * Replacing the list redraws everything, because no position-level change is computed.
     */
    fun setItems(newItems: MutableList<ProductsListItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // The whole visible list is passed along so the callback can resolve which item the
        // clicked view belongs to.
        onItemClick(v, visibleItems)
    }

    override fun onLongClick(v: View): Boolean {
        onItemLongClick(v, visibleItems)
        // Returning true consumes the long press, so no normal click follows it.
        return true
    }

    /**
     * A search can hide or reveal rows anywhere in the list, so a full refresh is used instead of
     * range notifications. An empty result switches visibleItems to its no-match branch.
     */
    override fun onSearchExecuted(flyers: List<FlyerGib>) {
        searchExecuted = true
        flyersInSearch = flyers
        notifyDataSetChanged()
    }

    override fun onSearchClear() {
        // Clearing the search only drops the flag, and the stored results stop affecting the
        // filter.
        searchExecuted = false
        notifyDataSetChanged()
    }

    override fun setViewabilityTracker(tracker: ViewabilityTracker) {
        // A later call replaces the tracker, so later attach, detach and bind events go only to
        // the new one.
        viewabilityTracker = tracker
    }
}
