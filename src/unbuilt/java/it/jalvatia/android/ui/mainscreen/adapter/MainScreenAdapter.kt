/*
 * Supplies the main screen's RecyclerView with holders for a mixed list of resources. submitItems
 * replaces the list and diffs it against the old one when there is one. getItemType reads each
 * item's resource type, createItemHolder builds the holder for that number, and onBindViewHolder
 * casts the item to the matching model and binds it. Several holders get the adapter itself as
 * click and long-click listener, and it maps the tapped view back to its item through the
 * RecyclerView. Bound lifecycle-aware holders are collected so LifecycleCallbacks can forward
 * resume and pause to them, and a ViewabilityTracker, once set, hears of each bind, attach and
 * detach.
 */
package it.jalvatia.android.ui.mainscreen.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.addon.contract.model.AddonCtaBoxData
import it.jalvatia.android.addon.contract.model.AssetHeroImage
import it.jalvatia.android.addon.contract.model.Banner
import it.jalvatia.android.addon.contract.model.CarouselOfFlyers
import it.jalvatia.android.addon.contract.model.CarouselOfProducts
import it.jalvatia.android.addon.contract.model.CarouselOfStore
import it.jalvatia.android.addon.contract.model.CarouselOfStoryGroupsData
import it.jalvatia.android.addon.contract.model.CategoriesFooter
import it.jalvatia.android.addon.contract.model.Domination
import it.jalvatia.android.addon.contract.model.EmptyStateNoContentInsideList
import it.jalvatia.android.addon.contract.model.FlyerEasyBuyHeader
import it.jalvatia.android.addon.contract.model.FlyersOutOfShapesHeader
import it.jalvatia.android.addon.contract.model.OrderBy
import it.jalvatia.android.addon.contract.model.RetailerCardplusButton
import it.jalvatia.android.addon.contract.model.SectionCarousel
import it.jalvatia.android.addon.contract.model.SectionCarouselHeader
import it.jalvatia.android.ads.contract.model.DcNativeAd
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.AddonMemberGetMemberData
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.databinding.CarouselOfProductsBinding
import it.jalvatia.android.databinding.CarouselOfStoryGroupsBinding
import it.jalvatia.android.databinding.FlyerCardBinding
import it.jalvatia.android.databinding.FlyerItemBinding
import it.jalvatia.android.databinding.ItemDominationCarouselAddonBinding
import it.jalvatia.android.databinding.NativeAdGridItemBinding
import it.jalvatia.android.databinding.PositionBannerBinding
import it.jalvatia.android.databinding.SectionHeaderBinding
import it.jalvatia.android.databinding.ViewholderAddonCtaBinding
import it.jalvatia.android.databinding.ViewholderCategoryBinding
import it.jalvatia.android.databinding.ViewholderCategoryGridBinding
import it.jalvatia.android.databinding.ViewholderEmptyStateNoContentBinding
import it.jalvatia.android.databinding.ViewholderFlyerEasyBuyBinding
import it.jalvatia.android.databinding.ViewholderFlyerEasyBuyHeaderBinding
import it.jalvatia.android.databinding.ViewholderFlyerGibBinding
import it.jalvatia.android.databinding.ViewholderFlyerXlBinding
import it.jalvatia.android.databinding.ViewholderHeroImageBinding
import it.jalvatia.android.databinding.ViewholderLoyaltyCardBinding
import it.jalvatia.android.databinding.ViewholderMemberGetMemberBinding
import it.jalvatia.android.databinding.ViewholderOutOfShapesHeaderBinding
import it.jalvatia.android.databinding.ViewholderSimpleBinding
import it.jalvatia.android.databinding.CarouselOfFlyersBinding
import it.jalvatia.android.databinding.NearestStoresCarouselBinding
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.LifecycleAwareHolder
import it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased.ComposeHolder
import it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased.NativeAdViewHolder
import it.jalvatia.android.ui.common.customviews.emptystate.EmptyStateView
import it.jalvatia.android.ui.mainscreen.highlight.SpanSize
import it.jalvatia.android.ui.mainscreen.highlight.view.viewholder.CategoryGridViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.AddonCtaViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.CarouselOfProductsViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.CarouselOfStoreViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.CarouselOfStoryGroupsViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.CarouselViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.CategoryViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.FlyerCardViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.FlyerGibViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.FlyerItemViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.FlyerViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.FlyerXlViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.MemberGetMemberViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.positionbanner.PositionBannerViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.SectionCarouselViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.SectionHeaderViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.SimpleViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.ui.search.retailerdetails.viewholder.EmptyStateNoContentViewHolder
import it.jalvatia.android.ui.search.retailerdetails.viewholder.FlyerEasyBuyHeaderViewHolder
import it.jalvatia.android.ui.search.retailerdetails.viewholder.FlyerEasyBuyViewHolder
import it.jalvatia.android.ui.search.retailerdetails.viewholder.FlyerEmptyStateViewHolder
import it.jalvatia.android.ui.search.retailerdetails.viewholder.HeroImageViewHolder
import it.jalvatia.android.ui.search.retailerdetails.viewholder.LoyaltyCardViewHolder
import it.jalvatia.android.ui.search.retailerdetails.viewholder.OutOfShapesHeaderViewHolder
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.domination.DominationCarouselViewHolder
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.jalvatia.android.utils.UserSettings
import it.jalvatia.android.utils.viewability.FlyerListObserver
import it.jalvatia.android.utils.viewability.ViewabilityTracker
import it.jalvatia.android.utils.viewability.notifyAttached
import it.jalvatia.android.utils.viewability.notifyBound
import it.jalvatia.android.utils.viewability.notifyDetached
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineScope

/**
 * The constructor dependencies are not used for binding here; they are handed on to the holders
 * built in createItemHolder. recyclerView is used only to turn a clicked view back into its
 * adapter position.
 */
class MainScreenAdapter(
    private val recyclerView: RecyclerView,
    private val itemClickListener: ComposedAdapter.ComposedItemListener,
    private val glideRequestManager: RequestManager,
    private val endpointConfig: EndpointClient,
    private val endpointUrls: SegmentImageEndpoint,
    private val deviceInfo: DeviceInfo,
    private val screenRepository: TabletDetector,
    private val userSettings: UserSettings,
    private val coroutineScope: CoroutineScope,
) : ComposedAdapter(), FlyerListObserver, View.OnClickListener, View.OnLongClickListener {

    /**
     * Span sizes returned by getHighlightForViewType: one column for ordinary cells and two for
     * wide ones. Both are built lazily on first use and shared by every adapter instance.
     */
    companion object {
        private val firstHighlight by lazy { SpanSize.ValueSpanSize(1) }
        val secondHighlight by lazy { SpanSize.ValueSpanSize(2) }
    }

    /**
     * Every LifecycleAwareHolder that has been bound; LifecycleCallbacks walks this list on resume
     * and pause.
     */
    private val lifecycleAwareHolders = mutableListOf<LifecycleAwareHolder>()
    /**
     * Null until setViewabilityTracker is called; the notify helpers receive it as is, so events
     * before that call are passed a null tracker.
     */
    private var viewabilityTracker: ViewabilityTracker? = null

    /**
     * Called from onBindViewHolder, so a holder takes part in resume and pause only after it has
     * been bound at least once; holders of other kinds are ignored.
     */
    private fun trackLifecycleHolder(holder: RecyclerView.ViewHolder) {
        if (holder is LifecycleAwareHolder) {
            lifecycleAwareHolders += holder
        }
    }


    /**
     * The superclass bind runs first, then the tracker hears of the bind, then the holder is
     * registered for lifecycle events, and only then is it given its data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // getOrNull turns an out-of-range position into null at this step instead of an index
        // error.
        val resource = items.getOrNull(position)
        notifyBound(viewabilityTracker, holder, position, items)

        trackLifecycleHolder(holder)

        // Each branch casts the item to the model paired with that holder class; the pairing holds
        // because the holder was built in createItemHolder from the same item's resource type.
        // Branches are tried in order, so a holder matching several classes takes the first. A
        // holder matching no branch gets only the superclass bind, and the empty-state and
        // position-banner holders receive no item data at all.
        when (holder) {
            is ComposeHolder -> {
                // A ComposeHolder's item is an OrderBy: its type is shown, and a tap forwards the
                // whole OrderBy to the item listener.
                val orderBy = resource as OrderBy
                holder.bind(orderBy.orderByType) {
                    itemClickListener.onClick(orderBy)
                }
            }

            is FlyerViewHolder -> {
                // The retailer is looked up from the shared repository by the flyer's retailerId
                // at every bind.
                val retailerRepository = RetailerRepository.getInstance()
                val flyer = resource as Flyer
                val retailer = retailerRepository.getRetailer(flyer.retailerId)
                // The adapter is passed as both click and long-click listener, so taps on the
                // flyer return to onClick and onLongClick below.
                holder.bind(flyer, retailer, this, this)
            }

            is NativeAdViewHolder -> holder.bindAd(resource as DcNativeAd)
            is CategoryViewHolder -> holder.bind(resource as Category, itemClickListener)
            is CarouselOfProductsViewHolder -> holder.bind(
                resource as CarouselOfProducts,
                itemClickListener
            )

            is FlyerGibViewHolder -> holder.bind((resource as Banner), this)
            is CarouselViewHolder -> holder.bind(
                resource as CarouselOfFlyers,
                itemClickListener
            )

            is PositionBannerViewHolder -> holder.bindClickListener(this)
            is CategoryGridViewHolder -> holder.bind((resource as CategoriesFooter).categories)
            is CarouselOfStoreViewHolder -> holder.bind(
                resource as CarouselOfStore,
                itemClickListener
            )

            is CarouselOfStoryGroupsViewHolder -> holder.bind(
                resource as CarouselOfStoryGroupsData,
                itemClickListener
            )

            is SectionCarouselViewHolder -> holder.bindCarousel(
                resource as SectionCarousel,
                itemClickListener
            )

            is SectionHeaderViewHolder -> holder.bind(resource as SectionCarouselHeader)
            is AddonCtaViewHolder -> holder.bind(resource as AddonCtaBoxData, itemClickListener)
            is MemberGetMemberViewHolder -> holder.bind(
                resource as AddonMemberGetMemberData,
                itemClickListener
            )

            is DominationCarouselViewHolder -> holder.bind(
                resource as Domination,
                itemClickListener
            )

            is HeroImageViewHolder -> holder.bind(
                resource as AssetHeroImage,
                listener = this
            )

            is LoyaltyCardViewHolder -> holder.bind(
                resource as RetailerCardplusButton,
                listener = this
            )

            is FlyerEmptyStateViewHolder -> applyGridFullSpan(holder, true)
            is EmptyStateNoContentViewHolder -> holder.bindEmptyState(resource as EmptyStateNoContentInsideList)
            is FlyerEasyBuyHeaderViewHolder -> holder.bindHeader(resource as FlyerEasyBuyHeader)
            is FlyerEasyBuyViewHolder -> holder.bind(resource as Flyer, listener = this)
            is OutOfShapesHeaderViewHolder -> holder.bindHeader(resource as FlyersOutOfShapesHeader)
        }
    }

    /**
     * Forwards the attach to the viewability tracker after the superclass handling.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        notifyAttached(viewabilityTracker, holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? RecyclableViewHolderListener)?.onRecycled()
        notifyDetached(viewabilityTracker, holder)
    }

    /**
     * Any exception from reading the item or its type, including a position outside the list,
     * becomes -1. That value has no case in createItemHolder, and in getHighlightForViewType it
     * falls to the one-column default.
     */
    override fun getItemType(position: Int): Int {
        return try {
            getItem(position).getResourceType()
        } catch (exception: Exception) {
            -1
        }
    }

    // View types are the resource types reported by the items
    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each numbered case builds the holder whose bind branch expects that item type. A new
        // resource type needs a case here, or creation throws, plus a bind branch, and an entry in
        // getHighlightForViewType unless one column suits it.
        return when (viewType) {
            13 -> {
                val binding = FlyerCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Card flyers get the Glide manager, both endpoint objects and user settings; type
                // 13 has no explicit span, so it takes one column.
                FlyerCardViewHolder(
                    binding,
                    glideRequestManager,
                    endpointConfig,
                    endpointUrls,
                    userSettings
                )
            }

            26 -> {
                CarouselOfStoreViewHolder(
                    NearestStoresCarouselBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    userSettings,
                    endpointUrls,
                    glideRequestManager
                )
            }

            // Native ads take no extra dependencies; the ad is supplied later through bindAd with
            // a DcNativeAd, and type 16 takes one column.
            16 -> {
                NativeAdViewHolder(
                    NativeAdGridItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            19 -> {
                CategoryViewHolder(
                    ViewholderCategoryBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            20 -> {
                // The products carousel is one of three holders given the adapter's
                // coroutineScope, with types 23 and 36.
                CarouselOfProductsViewHolder(
                    binding = CarouselOfProductsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    glideRequestManager = glideRequestManager,
                    endpointUrls = endpointUrls,
                    coroutineScope = coroutineScope,
                )
            }

            21 -> {
                // Unlike most cases here, this binding is inflated without a parent.
                FlyerGibViewHolder(
                    binding = ViewholderFlyerGibBinding.inflate(LayoutInflater.from(parent.context)),
                    glideRequestManager = glideRequestManager,
                    screenRepository = screenRepository
                )
            }

            22 -> {
                val binding = ViewholderFlyerXlBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // XL flyers also receive deviceInfo, and type 22 spans two columns.
                FlyerXlViewHolder(
                    binding,
                    glideRequestManager,
                    endpointConfig,
                    endpointUrls,
                    userSettings,
                    deviceInfo
                )
            }

            23 -> {
                CarouselViewHolder(
                    CarouselOfFlyersBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    glideRequestManager,
                    endpointConfig,
                    endpointUrls,
                    userSettings,
                    coroutineScope = coroutineScope,
                )
            }

            24 -> {
                // Item flyers use the same dependencies as card flyers but span two columns (type
                // 24).
                FlyerItemViewHolder(
                    binding = FlyerItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    glideRequestManager,
                    endpointConfig,
                    endpointUrls,
                    userSettings
                )
            }

            25 -> {
                // The banner holder needs no dependencies; at bind it only receives the adapter as
                // click listener, so its taps resolve through onClick.
                PositionBannerViewHolder(
                    binding = PositionBannerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            28 -> {
                // Type 28 inflates a plain layout instead of a binding; it has no bind branch and
                // spans two columns.
                PlaceholderViewHolder(inflateView(R.layout.item_flyer_xl_placeholder, parent))
            }

            35 -> {
                // The category grid gets its listener at creation, so at bind time only the
                // category list is passed.
                CategoryGridViewHolder(
                    binding = ViewholderCategoryGridBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    listener = itemClickListener
                )
            }

            42 -> {
                DominationCarouselViewHolder(
                    binding = ItemDominationCarouselAddonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    glideRequestManager
                )
            }

            36 -> {
                // Type 36 reuses the flyers-carousel layout of type 23 but builds a
                // SectionCarouselViewHolder, which also receives the tablet detector.
                SectionCarouselViewHolder(
                    binding = CarouselOfFlyersBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    glideRequestManager = glideRequestManager,
                    endpointConfig = endpointConfig,
                    endpointUrls = endpointUrls,
                    userSettings = userSettings,
                    tabletDetector = screenRepository,
                    coroutineScope = coroutineScope,
                )
            }

            44 -> {
                CarouselOfStoryGroupsViewHolder(
                    binding = CarouselOfStoryGroupsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    requestManager = glideRequestManager
                )
            }

            37 -> {
                SectionHeaderViewHolder(
                    binding = SectionHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            38 -> {
                SimpleViewHolder(
                    binding = ViewholderSimpleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            39 -> {
                AddonCtaViewHolder(
                    binding = ViewholderAddonCtaBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            41 -> {
                MemberGetMemberViewHolder(
                    binding = ViewholderMemberGetMemberBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    requestManager = glideRequestManager
                )
            }

            29 -> {
                // Hero image and loyalty card bindings are inflated without a parent, and both
                // types take the full span.
                HeroImageViewHolder(
                    binding = ViewholderHeroImageBinding.inflate(
                        LayoutInflater.from(parent.context)
                    ),
                    requestManager = glideRequestManager
                )
            }

            30 -> LoyaltyCardViewHolder(
                binding = ViewholderLoyaltyCardBinding.inflate(
                    LayoutInflater.from(parent.context)
                ),
                requestManager = glideRequestManager,
                endpointUrls = endpointUrls,
            )

            // The empty-state view has disableHeight applied once at creation; at bind it only
            // asks for full grid span, and getHighlightForViewType also gives type 31 the full
            // span.
            31 -> FlyerEmptyStateViewHolder(
                view = EmptyStateView(parent.context).apply {
                    disableHeight()
                }
            )

            33 -> FlyerEasyBuyHeaderViewHolder(
                binding = ViewholderFlyerEasyBuyHeaderBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )

            34 -> FlyerEasyBuyViewHolder(
                binding = ViewholderFlyerEasyBuyBinding.inflate(
                    LayoutInflater.from(parent.context)
                ),
                glideRequestManager = glideRequestManager
            )

            47 -> OutOfShapesHeaderViewHolder(
                binding = ViewholderOutOfShapesHeaderBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )

            48 -> EmptyStateNoContentViewHolder(
                binding = ViewholderEmptyStateNoContentBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )

            // The Compose view is created in code, so its layout params are set here: full width,
            // with height following the content.
            49 -> ComposeHolder(
                composeView = ComposeView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            )

            else -> {
                // Any type without a case, including the -1 from getItemType, fails here when the
                // holder is created.
                throw UnsupportedOperationException("Unknown view type = $viewType")
            }
        }
    }

    /**
     * List indexing with no bounds check; callers pass positions from binding or from onClick.
     */
    protected fun getItem(position: Int): IGenericResource = items[position]

    /**
     * Counts the same list that submitItems replaces, so the count always matches what the
     * dispatched updates describe.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Reads the view type for the position and maps it to a grid span. For example, type 22 gives
     * secondHighlight (two columns), 37 gives FullSpan, and 13 or 16, which are in neither list,
     * fall to firstHighlight (one column).
     */
    fun getHighlightForViewType(position: Int): SpanSize {
        return when (getItemViewType(position)) {
            22,
            24,
            28,
            34 -> secondHighlight

            19,
            20,
            21,
            23,
            25,
            26,
            29,
            30,
            31,
            33,
            35,
            36,
            37,
            38,
            39,
            41,
            42,
            44,
            47,
            48,
            49 -> SpanSize.FullSpan

            else -> firstHighlight
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(
        newItems: List<IGenericResource>,
    ) {
        // The diff runs only when there is an old list to compare. The first submission, or one
        // after an empty list, skips it and refreshes everything with notifyDataSetChanged. Both
        // lists are copied, so the callback compares snapshots.
        val diff = if (items.isNotEmpty()) {
            ResourceDiffCallback(items.toList(), newItems.toList()).let { callback ->
                DiffUtil.calculateDiff(callback)
            }
        } else null

        // The new list must be in place before dispatching, because the update callbacks make
        // RecyclerView read items and counts from this adapter. Example: going from 3 items to 5,
        // the diff is computed on those two lists, items becomes the 5, and the dispatched inserts
        // agree with getItemCount.
        items = newItems.toMutableList()
        diff?.dispatchUpdatesTo(this) ?: notifyDataSetChanged()
    }

    /**
     * The screen must add this observer to a LifecycleOwner; without that registration the
     * lifecycle-aware holders never receive resume or pause.
     */
    fun getLifecycleCallbacks() =
        lifecycleCallbacks

    /**
     * Part of FlyerListObserver; it replaces any earlier tracker, and only events after this call
     * reach the new one.
     */
    override fun setViewabilityTracker(tracker: ViewabilityTracker) {
        this.viewabilityTracker = tracker
    }

    /**
     * Backing list for every lookup; submitItems reassigns it as a whole, and nothing here changes
     * it in place.
     */
    private var items: List<IGenericResource> = emptyList()

    /**
     * Used by holders that received the adapter as listener. A view with no current adapter
     * position gives null, and the click is dropped. Otherwise the position goes through
     * mapPosition before the item is fetched.
     */
    override fun onClick(v: View) {
        recyclerView.adapterPositionOf(v)?.let {
            itemClickListener.onClick(getItem(mapPosition(it)))
        }
    }

    /**
     * Same lookup as onClick. It returns true only when an item was found and reported, which
     * marks the long press as handled; false leaves it to the view system.
     */
    override fun onLongClick(v: View): Boolean {
        recyclerView.adapterPositionOf(v)?.let {
            itemClickListener.onLongClick(getItem(mapPosition(it)))
            return true
        }
        return false
    }

    /**
     * Created once per adapter and handed out by getLifecycleCallbacks.
     */
    private val lifecycleCallbacks = LifecycleCallbacks()

    /**
     * An inner class so it can reach lifecycleAwareHolders. It forwards only resume and pause, to
     * holders in the order they were added.
     */
    inner class LifecycleCallbacks : DefaultLifecycleObserver {

        override fun onResume(owner: LifecycleOwner) {
            lifecycleAwareHolders.forEach { it.onResume() }
        }

        override fun onPause(owner: LifecycleOwner) {
            lifecycleAwareHolders.forEach { it.onPause() }
        }
    }

}
