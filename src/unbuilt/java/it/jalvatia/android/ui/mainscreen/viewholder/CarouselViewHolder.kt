/*
 * Hosts a horizontal carousel of flyer cards nested inside one row of the main list. The
 * constructor builds the inner list once: a horizontal layout manager, a FlyerCarouselAdapter, a
 * rounded card decoration, and a ViewabilityTracker2 attached to that adapter. bind only pushes
 * fresh content into the existing adapter: card width, click listener, flyers and identifier.
 * Viewability requests go straight to the tracker, and recycling the row releases it.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import io.reactivex.l_2
import it.jalvatia.android.addon.contract.model.CarouselOfFlyers
import it.jalvatia.android.databinding.CarouselOfFlyersBinding
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.common.decorations.RoundedCardDecoration
import it.jalvatia.android.ui.mainscreen.adapter.computeCarouselWidth
import it.jalvatia.android.ui.mainscreen.adapter.FlyerCarouselAdapter
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.viewability.ImpressionAware
import it.jalvatia.android.utils.viewability.UtmData
import it.jalvatia.android.utils.viewability.ViewabilityTracker2
import kotlinx.coroutines.m0

class CarouselViewHolder(
    binding: CarouselOfFlyersBinding,
    requestManager: RequestManager,
    endpointClient: EndpointClient,
    segmentImageEndpoint: SegmentImageEndpoint,
    permissionDeniedChecker: PermissionDeniedChecker,
    retailerRepository: RetailerRepository = RetailerRepository.getInstance(),
    scope: m0
) : RecyclerView.ViewHolder(binding.root), ImpressionAware {

    /**
     * Created once per holder and kept for its whole life; each bind replaces the adapter's
     * content rather than the adapter.
     */
    private val adapter = FlyerCarouselAdapter(
                retailerRepository,
                requestManager,
                endpointClient,
                segmentImageEndpoint,
                permissionDeniedChecker
        )
    private val recyclerView: RecyclerView = binding.itemCarousel
    private val viewabilityTracker: ViewabilityTracker2

    init {

        // The false argument keeps the normal, non-reversed item order.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context,
                LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // Added in init rather than bind, because every addItemDecoration call stacks another
        // decoration.
        recyclerView.addItemDecoration(RoundedCardDecoration(recyclerView.context, true))
        // The tracker is built after the adapter is set on the list and is attached to that same
        // adapter, so it observes the cards the carousel shows.
        viewabilityTracker = ViewabilityTracker2(recyclerView, scope)
        viewabilityTracker.attachAdapter(adapter)
    }

    fun bind(flyers: CarouselOfFlyers, clickListener: ComposedAdapter.ComposedItemListener) {
        // Width is recomputed from the current resources on every bind, before the flyers are
        // handed over.
        adapter.setCardWidth(computeCarouselWidth(itemView.resources))
        adapter.setClickListener(clickListener)
        adapter.setFlyers(flyers.flyers)
        adapter.setIdentifier(flyers.identifier)
    }

    override fun onViewRecycled() {
        // Only releases the tracker; the tracker object itself is a val from init and stays with
        // this holder.
        viewabilityTracker.release()
    }

    override fun trackViewability(utmData: UtmData, events: l_2<Unit>) {
        viewabilityTracker.track(utmData, events)
    }
}
