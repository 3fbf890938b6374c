/*
 * Shows a horizontal list of stores under a fixed title. The StoreCarouselAdapter is built once
 * with the image loader, endpoint config and permission checker, and bind only gives it the
 * listener and the new CarouselOfStore. The title comes from a string resource in init and does
 * not change from one bind to the next.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.addon.contract.model.CarouselOfStore
import it.jalvatia.android.databinding.NearestStoresCarouselBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.mainscreen.adapter.StoreCarouselAdapter
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.evsaria.android.R

class CarouselOfStoreViewHolder(
        private val binding: NearestStoresCarouselBinding,
        private val featureFlags: PermissionDeniedChecker,
        private val endpointConfig: SegmentImageEndpoint,
        glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    private val recyclerView by lazy {
        binding.storesList
    }

    private val titleView by lazy {
        binding.carouselOfStoreTitle
    }

    /**
     * The lazy block is first read in init, so the adapter is built while the holder is
     * constructed.
     */
    private val adapter by lazy {
        createAdapter(glide, endpointConfig, featureFlags)
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        titleView.text = titleView.context.resources.getString(R.string.carousel_of_store_title)
    }

    private fun createAdapter(glide: RequestManager, endpointConfig: SegmentImageEndpoint, featureFlags: PermissionDeniedChecker): StoreCarouselAdapter {
        return StoreCarouselAdapter(glide, endpointConfig, featureFlags)
    }

    /**
     * The listener is set before setCarousel, so it is in place when the adapter gets the new
     * stores.
     */
    fun bind(store: CarouselOfStore, listener: ComposedAdapter.ComposedItemListener) {
        adapter.setListener(listener)
        adapter.setCarousel(store)
    }

}
