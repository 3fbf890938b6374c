/*
 * Hosts a horizontal carousel of sponsored products inside one search-result row. A nested
 * FlyerGibCarouselAdapter is created once per holder and attached in init, so each bind only
 * updates its item width and items. Taps on carousel cards and on the show-all label all go to the
 * same onItemClick callback.
 */
package it.jalvatia.android.ui.search.adapter.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.databinding.SponsoredCarouselItemBinding
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.common.decorations.RoundedCardDecoration
import it.jalvatia.android.ui.mainscreen.adapter.computeCarouselWidth
import it.jalvatia.android.ui.search.adapter.FlyerGibCarouselAdapter
import it.jalvatia.android.ui.search.repository.SearchListItem
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint

class SearchResultsViewHolder(
    binding: SponsoredCarouselItemBinding,
    imageLoader: RequestManager,
    endpointProvider: SegmentImageEndpoint,
    private val onItemClick: (SearchListItem) -> Unit,
    retailerRepository: RetailerRepository,
) : RecyclerView.ViewHolder(binding.root) {

    private val adapter = FlyerGibCarouselAdapter(
        retailerRepository,
        imageLoader,
        endpointProvider,
        onItemClick,
    )

    private val titleView: TextView by lazy { binding.showAllLabel }

    /**
     * The carousel is set up only once, at construction. Adding the decoration in bind would stack
     * another decoration each time the holder is recycled.
     */
    init {
        with(binding.carouselList) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The qualified this selects the holder's adapter field, because inside with(...) a
            // plain adapter would mean the RecyclerView's own property.
            adapter = this@SearchResultsViewHolder.adapter
            addItemDecoration(RoundedCardDecoration(context, true))
        }
    }

    fun bind(item: SearchListItem.SponsoredCarouselItem) {
        // The show-all tap is wrapped as a ShowAllSponsoredProductsItem carrying this row's flyer,
        // so the caller handles it like any other list item.
        titleView.setOnClickListener {
            onItemClick(SearchListItem.ShowAllSponsoredProductsItem(item.flyer))
        }
        // The width is recomputed from the current resources on every bind and set before the
        // items.
        adapter.setItemWidth(itemView.resources.computeCarouselWidth())
        adapter.setItems(item.sponsoredList)
    }

}
