/*
 * Binds a list of product results into FlyerGibCarouselViewHolder rows that all share one width.
 * The owner calls setItems to replace the list and setItemWidth to set the width that is applied
 * when rows are bound. Each bind picks a cover image type from the item's settings and the current
 * display type, then looks up the retailer by preferredFlyerId. It sends clicks back to
 * onItemClick with the tapped item.
 */
package it.jalvatia.android.ui.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.k_2
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.databinding.FlyerGibItemBinding
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.screen.domain.DisplayInfoProvider
import it.jalvatia.android.ui.search.adapter.viewholder.FlyerGibCarouselViewHolder
import it.jalvatia.android.ui.search.repository.SearchListItem
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint

class FlyerGibCarouselAdapter(
    private val retailerRepository: RetailerRepository,
    private val imageLoader: k_2,
    private val endpointProvider: SegmentImageEndpoint,
    private val onItemClick: (SearchListItem) -> Unit
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list: setItems clears it and copies the caller's elements in, so later
     * changes to the caller's list do not reach the adapter.
     */
    private val items: MutableList<SearchListItem.ResultProductItem> = ArrayList()

    /**
     * Width in pixels given to each row as it is bound. It stays 0 until setItemWidth runs, and a
     * new value reaches only rows bound afterwards because nothing is notified.
     */
    private var itemWidth: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FlyerGibItemBinding.inflate(inflater, parent, false)
        return FlyerGibCarouselViewHolder(binding, imageLoader, endpointProvider)
    }


    /**
     * Only FlyerGibCarouselViewHolder holders are bound, and any other holder is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FlyerGibCarouselViewHolder -> {
                val displayInfoProvider = DisplayInfoProvider(context = holder.itemView.context)
                val container = items[position].product
                // STILL_LIFE is chosen only when cover images exist and isStillLife holds for the
                // current display type. Missing settings or missing cover images fall back to
                // CROP.
                val flyerType: FlyerGibImageType = container.flyerGibSettings?.gibCoverImages?.let {
                    coverImages ->
                    if (coverImages.isStillLife(displayInfoProvider.get().displayType)) {
                        FlyerGibImageType.STILL_LIFE
                    } else {
                        FlyerGibImageType.CROP
                    }
                } ?: FlyerGibImageType.CROP
                // An item without preferredFlyerId is not bound at all, so its view keeps the
                // width and content it already had.
                container.preferredFlyerId?.let { id ->

                    holder.itemView.layoutParams.width = itemWidth
                    val retailer = retailerRepository.getRetailer(id)

                    holder.bind(
                        flyer = container,
                        retailer = retailer,
                        flyerGibImageType = flyerType,
                        displayType = displayInfoProvider.get().displayType,
                        onItemClick = { onItemClick(items[position]) }
                    )
                }
            }
        }

    }

    // All items share a single view type
    override fun getItemViewType(position: Int): Int = 15

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list and redraws every row without diffing.
     */
    fun setItems(list: List<SearchListItem.ResultProductItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setItemWidth(width: Int) {
        this.itemWidth = width
    }

}
