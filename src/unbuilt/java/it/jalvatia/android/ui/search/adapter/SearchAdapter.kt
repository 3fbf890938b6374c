/*
 * Draws the search list from one list of SearchListItem subclasses, giving each subclass its own
 * holder. getItemViewType maps each item class to a layout resource id, onCreateViewHolder maps
 * that id to a holder, and onBindViewHolder casts the holder back by item class. Those three when
 * blocks must agree. Clicks on rows report the item through onItemClick, and setHighlightRegex
 * supplies the pattern that autocomplete rows receive at bind time. setItems redraws everything,
 * while updateItems diffs against the current list when the new list is not empty.
 */
package it.jalvatia.android.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.k_2
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.databinding.ActionItemBinding
import it.jalvatia.android.databinding.BrandItemBinding
import it.jalvatia.android.databinding.CategoryItemBinding
import it.jalvatia.android.databinding.CountItemBinding
import it.jalvatia.android.databinding.ItemSearchBrandBinding
import it.jalvatia.android.databinding.ItemSearchFooterBrandsBinding
import it.jalvatia.android.databinding.ItemSearchFooterRetailersBinding
import it.jalvatia.android.databinding.ItemSearchGibBinding
import it.jalvatia.android.databinding.ItemSearchHeaderBinding
import it.jalvatia.android.databinding.ItemSearchInitItemBinding
import it.jalvatia.android.databinding.ItemSearchProductBinding
import it.jalvatia.android.databinding.SearchRetailerBinding
import it.jalvatia.android.databinding.SponsoredCarouselItemBinding
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.screen.domain.DisplayInfoProvider
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.ui.search.adapter.viewholder.ActionViewHolder
import it.jalvatia.android.ui.search.adapter.viewholder.BrandViewHolder
import it.jalvatia.android.ui.search.adapter.viewholder.CategoryViewHolder
import it.jalvatia.android.ui.search.adapter.viewholder.CountViewHolder
import it.jalvatia.android.ui.search.adapter.viewholder.SearchResultsViewHolder
import it.jalvatia.android.ui.search.adapter.viewholder.TextViewHolder
import it.jalvatia.android.ui.search.fragments.autocomplete.viewholder.AutocompleteBrandViewHolder
import it.jalvatia.android.ui.search.fragments.autocomplete.viewholder.AutocompleteProductViewHolder
import it.jalvatia.android.ui.search.fragments.autocomplete.viewholder.RetailerViewHolder
import it.jalvatia.android.ui.search.fragments.autocomplete.viewholder.TextItemViewHolder
import it.jalvatia.android.ui.search.fragments.autocomplete.viewholder.TextItemViewHolder2
import it.jalvatia.android.ui.search.fragments.autocomplete.viewholder.TitleViewHolder
import it.jalvatia.android.ui.search.fragments.productsresults.ProductsResultsListener
import it.jalvatia.android.ui.search.fragments.productsresults.adapter.viewholder.FlyerGibViewHolder
import it.jalvatia.android.ui.search.repository.SearchListItem
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.evsaria.android.R

/**
 * retailerRepository defaults to the shared instance and resolves retailers for product result
 * rows. gibListener may be null and is passed as given into each
 * FlyerGibViewHolder.FavoriteAction.
 */
class SearchAdapter(
    private val onItemClick: (SearchListItem) -> Unit,
    private val imageLoader: k_2,
    private val endpointProvider: SegmentImageEndpoint,
    private val settingsHelper: PermissionDeniedChecker,
    private val retailerRepository: RetailerRepository = RetailerRepository.getInstance(),
    private val gibListener: ProductsResultsListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is replaced wholesale and never changed in place. It starts empty, so getItemCount
     * returns 0 until setItems or updateItems runs.
     */
    private var items: List<SearchListItem> = emptyList()

    /**
     * Null means no highlight. The value is read at bind time for brand, product and retailer
     * autocomplete rows.
     */
    private var highlightRegex: Regex? = null

    /**
     * viewType is the layout resource id returned by getItemViewType, and each id selects a
     * binding class and a holder. For example, a RecentSearchedItem yields
     * R.layout.item_search_init_item, which inflates ItemSearchInitItemBinding into a
     * TextViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            R.layout.item_search_retailer -> {
                val binding = SearchRetailerBinding.inflate(inflater, parent, false)
                RetailerViewHolder(binding, imageLoader, endpointProvider)
            }
            R.layout.item_search_product -> {
                val binding = ItemSearchProductBinding.inflate(inflater, parent, false)
                AutocompleteProductViewHolder(binding)
            }
            R.layout.item_search_brand -> {
                val binding = ItemSearchBrandBinding.inflate(inflater, parent, false)
                AutocompleteBrandViewHolder(binding)
            }
            R.layout.item_search_init_header -> {
                val binding = ActionItemBinding.inflate(inflater, parent, false)
                ActionViewHolder(binding)
            }
            R.layout.item_search_init_empty_state -> {
                val binding = CountItemBinding.inflate(inflater, parent, false)
                CountViewHolder(binding)
            }
            R.layout.item_search_shared_category -> {
                val binding = CategoryItemBinding.inflate(inflater, parent, false)
                CategoryViewHolder(binding)
            }
            R.layout.item_search_shared_brand -> {
                val binding = BrandItemBinding.inflate(inflater, parent, false)
                BrandViewHolder(binding)
            }
            // RecommendedRetailerItem and RecentSearchedItem share this layout, and both bind a
            // single string through TextViewHolder.
            R.layout.item_search_init_item -> {
                val binding = ItemSearchInitItemBinding.inflate(inflater, parent, false)
                TextViewHolder(binding)
            }
            R.layout.item_search_header -> {
                val binding = ItemSearchHeaderBinding.inflate(inflater, parent, false)
                TextItemViewHolder(binding)
            }
            R.layout.item_search_footer_retailers -> {
                val binding = ItemSearchFooterRetailersBinding.inflate(inflater, parent, false)
                TitleViewHolder(binding)
            }
            R.layout.item_search_footer_brands -> {
                val binding = ItemSearchFooterBrandsBinding.inflate(inflater, parent, false)
                TextItemViewHolder2(binding)
            }
            // Product result holders need settingsHelper in addition to the image loading
            // dependencies.
            R.layout.item_search_gib -> {
                val binding = ItemSearchGibBinding.inflate(inflater, parent, false)
                FlyerGibViewHolder(
                    binding,
                    imageLoader,
                    endpointProvider,
                    settingsHelper)
            }
            R.layout.item_carousel_of_sponsored_products -> {
                val binding = SponsoredCarouselItemBinding.inflate(inflater, parent, false)
                SearchResultsViewHolder(
                    binding,
                    imageLoader,
                    endpointProvider,
                    onItemClick,
                    RetailerRepository.getInstance()
                )
            }
            else -> {
                // This is reached only if getItemViewType returns an id that is not listed above.
                throw IllegalArgumentException("unsupported view type ${SearchAdapter::class.java.simpleName}")
            }
        }
    }

    /**
     * Holders that implement RecyclableViewHolderListener get onRecycled when RecyclerView
     * recycles their view. Other holders get only the default handling.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is RecyclableViewHolderListener) {
            holder.onRecycled();
        }
    }

    /**
     * Each branch casts the holder without checking. The cast holds only because getItemViewType
     * and onCreateViewHolder pair the same item class with this holder, so changing one mapping
     * without the others throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is SearchListItem.HeaderItem -> {
                val vh = holder as ActionViewHolder
                vh.bind(item) {
                    onItemClick(item)
                }
            }
            is SearchListItem.EmptyStateItem -> {
                val vh = holder as CountViewHolder
                vh.bind(item)
            }
            is SearchListItem.SharedCategoryItem -> {
                val vh = holder as CategoryViewHolder
                vh.bind(item.sharedCategory) {
                    onItemClick(item)
                }
            }
            is SearchListItem.SuggestedBrandItem -> {
                val vh = holder as BrandViewHolder
                vh.bind(item.sharedBrand) {
                    onItemClick(item)
                }
            }
            is SearchListItem.RecommendedRetailerItem -> {
                // The retailer row shows only the retailer's name, while the click still reports
                // the whole item.
                val vh = holder as TextViewHolder
                vh.bind(item.retailer.name) {
                    onItemClick(item)
                }
            }
            is SearchListItem.RecentSearchedItem -> {
                val vh = holder as TextViewHolder
                vh.bind(item.recentSearch.query) {
                    onItemClick(item)
                }
            }
            is SearchListItem.AutocompleteShowMoreBrandsItem -> {
                // The footer holders receive the whole item rather than a single field.
                val vh = holder as TextItemViewHolder2
                vh.bind(item) { onItemClick(item) }
            }
            is SearchListItem.AutocompleteShowMoreRetailersItem -> {
                val vh = holder as TitleViewHolder
                vh.bind(item) {
                    onItemClick(item)
                }
            }
            is SearchListItem.AutocompleteBrandItem -> {
                val vh = holder as AutocompleteBrandViewHolder
                // Brand, product and retailer autocomplete rows receive highlightRegex, which may
                // be null.
                vh.bind(item.brand, highlightRegex) { onItemClick(item) }
            }
            is SearchListItem.AutocompleteProductItem -> {
                // Real and virtual product suggestions share one layout and one holder.
                val vh = holder as AutocompleteProductViewHolder
                vh.bind(item, highlightRegex) { onItemClick(item) }
            }
            is SearchListItem.AutocompleteProductVirtualItem -> {
                val vh = holder as AutocompleteProductViewHolder
                vh.bind(item, highlightRegex) { onItemClick(item) }
            }
            is SearchListItem.AutocompleteRetailerItem -> {
                val vh = holder as RetailerViewHolder
                vh.bind(item.retailer, highlightRegex) { onItemClick(item) }
            }
            is SearchListItem.AutocompleteHeaderItem -> {
                // Autocomplete headers get no click handler.
                val vh = holder as TextItemViewHolder
                vh.bind(item)
            }
            is SearchListItem.ResultProductItem -> {
                val vh = holder as FlyerGibViewHolder
                val displayInfoProvider = DisplayInfoProvider(context = vh.itemView.context)
                val container: FlyerGib = item.product
                // STILL_LIFE is chosen only when cover images exist and isStillLife holds for this
                // screen's display type. Otherwise the type is CROP.
                val flyerType: FlyerGibImageType = container.flyerGibSettings?.gibCoverImages?.let {
                    coverImages ->
                    if (coverImages.isStillLife(displayInfoProvider.get().displayType)) {
                        FlyerGibImageType.STILL_LIFE
                    } else {
                        FlyerGibImageType.CROP
                    }
                } ?: FlyerGibImageType.CROP
                // A missing preferredFlyerId gives a null retailer, and the row is still bound.
                val retailer = container.preferredFlyerId?.let { id -> retailerRepository.getRetailer(id) }
                // FavoriteAction receives the adapter position at bind time along with
                // gibListener, which may be null.
                vh.bind(
                    flyer = container,
                    retailer = retailer,
                    flyerGibImageType = flyerType,
                    displayType = displayInfoProvider.get().displayType,
                    gibActions = FlyerGibViewHolder.FavoriteAction(listener = gibListener, position = position)
                ) {
                    onItemClick(item)
                }
            }
            is SearchListItem.SponsoredCarouselItem -> {
                // The carousel holder gets the whole item and reaches onItemClick through the
                // callback it was given at creation.
                val vh = holder as SearchResultsViewHolder
                vh.bind(item)
            }
        }
    }

    /**
     * Returning layout ids lets the same value select the layout in onCreateViewHolder. The else
     * branch throws a plain Throwable, so catch blocks written for Exception do not stop it.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is SearchListItem.HeaderItem -> {
            R.layout.item_search_init_header
        }
        is SearchListItem.EmptyStateItem -> {
            R.layout.item_search_init_empty_state
        }
        is SearchListItem.SharedCategoryItem -> {
            R.layout.item_search_shared_category
        }
        is SearchListItem.SuggestedBrandItem -> {
            R.layout.item_search_shared_brand
        }
        is SearchListItem.RecommendedRetailerItem -> {
            R.layout.item_search_init_item
        }
        is SearchListItem.RecentSearchedItem -> {
            R.layout.item_search_init_item
        }
        is SearchListItem.AutocompleteShowMoreBrandsItem -> {
            R.layout.item_search_footer_brands
        }
        is SearchListItem.AutocompleteShowMoreRetailersItem -> {
            R.layout.item_search_footer_retailers
        }
        is SearchListItem.AutocompleteBrandItem -> {
            R.layout.item_search_brand
        }
        is SearchListItem.AutocompleteProductItem -> {
            R.layout.item_search_product
        }
        is SearchListItem.AutocompleteProductVirtualItem -> {
            R.layout.item_search_product
        }
        is SearchListItem.AutocompleteRetailerItem -> {
            R.layout.item_search_retailer
        }
        is SearchListItem.AutocompleteHeaderItem -> {
            R.layout.item_search_header
        }
        is SearchListItem.ResultProductItem -> {
            R.layout.item_search_gib
        }
        is SearchListItem.SponsoredCarouselItem -> {
            R.layout.item_carousel_of_sponsored_products
        }
        else -> {
            throw Throwable("unsupported view type ${SearchAdapter::class.java.simpleName}")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Keeps the caller's list by reference and redraws every row without diffing.
     */
    fun setItems(items: List<SearchListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so the new pattern appears only in rows bound afterwards, for
     * example after the next setItems or updateItems.
     */
    fun setHighlightRegex(regex: Regex?) {
        this.highlightRegex = regex
    }

    /**
     * An empty new list skips DiffUtil and uses notifyDataSetChanged. Otherwise the diff runs on
     * the calling thread, items is swapped, and only then are updates dispatched, because
     * RecyclerView reads counts and binds from the new list while applying them. For example, old
     * [A, B] and new [A, C, B], with distinct item types, dispatch a single insertion at position
     * 1.
     */
    fun updateItems(items: List<SearchListItem>) {
        val diffResult = if (items.isNotEmpty()) {
            val callback = SearchItemsDiffCallback(oldItems = this.items, newItems = items)
            DiffUtil.calculateDiff(callback)
        } else {
            null
        }
        this.items = items
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(this)
        } else {
            notifyDataSetChanged()
        }
    }
}
