/*
 * Holder for a horizontal carousel of flyers inside the main list. bindCarousel feeds the flyers,
 * card width, listener and tracking info into a FlyerCarouselAdapter, picks a one-row linear or a
 * two-row staggered layout manager, and shows a fade image when the flyer count passes a
 * per-device limit. The recycler, adapter, fade view and viewability tracker are all lazy; reading
 * the tracker forces the recycler and adapter so the tracker can attach to them. Scrolling the
 * carousel fades the image out.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.RequestManager
import io.reactivex.l_2
import it.jalvatia.android.addon.contract.model.SectionCarousel
import it.jalvatia.android.data.model.SectionCarouselLayout
import it.jalvatia.android.databinding.CarouselOfFlyersBinding
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.common.adapters.recycler.StaggeredGridLayoutManagerWrapper
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ComposedItemListener
import it.jalvatia.android.ui.common.decorations.RoundedCardDecoration
import it.jalvatia.android.ui.mainscreen.adapter.FlyerCarouselAdapter
import it.jalvatia.android.ui.mainscreen.adapter.computeCarouselWidth
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.viewability.ImpressionAware
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.jalvatia.android.utils.viewability.UtmData
import it.jalvatia.android.utils.viewability.ViewabilityTracker2
import kotlinx.coroutines.m0

class SectionCarouselViewHolder(binding: CarouselOfFlyersBinding,
                                glide: RequestManager,
                                endpointClient: EndpointClient,
                                segmentImageEndpoint: SegmentImageEndpoint,
                                permissionChecker: PermissionDeniedChecker,
                                retailerRepository: RetailerRepository = RetailerRepository.getInstance(),
                                private val deviceInfo: TabletDetector,
                                scope: m0) :
        RecyclerView.ViewHolder(binding.root), ImpressionAware, ImpressionTracked {

    /**
     * Built once per holder and reused across binds; bindCarousel replaces its flyers and tracking
     * info each time.
     */
    private val adapter by lazy {
        createAdapter(
            retailerRepository,
            glide,
            endpointClient,
            segmentImageEndpoint,
            permissionChecker
        )
    }
    private val isWideScreen by lazy { deviceInfo.isTablet }
    private val fadeView by lazy { fadeViewOf(binding) }
    private val recyclerView by lazy { setupRecyclerView(binding, this) }
    /**
     * Creating the tracker reads getRecyclerView and getAdapter, so the first resetViewability or
     * trackViewability call also sets up the recycler and adapter if bindCarousel has not already
     * done so.
     */
    private val visibilityTracker by lazy { createVisibilityTracker(this, scope) }
    private val viewabilityView = binding.root

    override fun resetViewability() {
        getVisibilityTracker().reset()
    }

    override fun getViewabilityView(): View = viewabilityView

    /**
     * Both viewability calls delegate to the tracker, which watches this holder's recycler using
     * the coroutine scope given at construction.
     */
    override fun trackViewability(utmData: UtmData, subject: l_2<Unit>) {
        getVisibilityTracker().track(utmData, subject)
    }

    fun bindCarousel(carousel: SectionCarousel, listener: ComposedItemListener) {
        updateLoadingVisibility(carousel.layout, carousel.flyers.size)
        with(getAdapter()) {
            cardWidth = computeCarouselWidth(itemView.resources)
            itemListener = listener
            carousel.flyers.let { setFlyers(it) }
            carousel.trackingInfo.let { setTrackingInfo(it) }
        }

        with(getRecyclerView()) {
            // A new layout manager is created on every bind. SINGLE_LINE gets a one-row linear
            // manager and any other layout gets a two-row horizontal staggered grid, both with a
            // scroll speed of 120.
            layoutManager = if (carousel.layout == SectionCarouselLayout.SINGLE_LINE) {
                SpeedyLinearLayoutManager(context, HORIZONTAL, false, 120F)
            } else {
                StaggeredGridLayoutManagerWrapper(2, StaggeredGridLayoutManager.HORIZONTAL, 120F)
            }
            adapter = getAdapter()
        }
    }

    /**
     * Example: on a phone, a SINGLE_LINE carousel with 3 flyers exceeds the limit of 2, so the
     * fade image is shown. On a tablet the same carousel stays under 4, so the fade is hidden.
     */
    private fun updateLoadingVisibility(layout: SectionCarouselLayout, itemCount: Int) {
        if (isOverflowItem(layout, itemCount)) {
            getFadeView().show()
        } else {
            getFadeView().hide()
        }
    }

    /**
     * True only when the count is strictly above the limit, so a count equal to the limit does not
     * overflow. The limits are 4 for single line on tablets and 2 otherwise, and 14 for double
     * line on tablets and 4 otherwise.
     */
    private fun isOverflowItem(layout: SectionCarouselLayout, itemCount: Int): Boolean {
        return when (layout) {
            SectionCarouselLayout.SINGLE_LINE -> itemCount > getSingleLineLimit()
            SectionCarouselLayout.DOUBLE_LINE -> itemCount > getDoubleLineLimit()
        }
    }

    /**
     * Animates the fade image's alpha to 0 over 600 ms without changing its visibility.
     */
    private fun animateFadeOut(v: ImageView) {
        with(v) {
            animate()
                .alpha(0F)
                .duration = 600L
        }
    }

    private fun getSingleLineLimit() = if (isWideScreen) 4 else 2

    private fun getDoubleLineLimit() = if (isWideScreen) 14 else 4

    /**
     * Starts the fade-out when the carousel enters the dragging or settling state, so the fade
     * begins as soon as the user or a fling moves it, not when scrolling ends.
     */
    inner class ScrollListener(private val holder: SectionCarouselViewHolder) :
            RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_SETTLING ||
                    newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                with(holder) {
                    animateFadeOut(getFadeView())
                }
            }
        }
    }

    private fun getFadeView() = fadeView

    private fun getRecyclerView() = recyclerView

    private fun getVisibilityTracker() = visibilityTracker

    private fun getAdapter() = adapter

    companion object {
        private fun fadeViewOf(binding: CarouselOfFlyersBinding) = binding.fadeImage

        /**
         * Adds the rounded-card decoration and a scroll listener built with this holder. This runs
         * once, on first access to the recycler.
         */
        private fun setupRecyclerView(binding: CarouselOfFlyersBinding,
                                      holder: SectionCarouselViewHolder) =
                binding.carouselRecycler.apply {
                    addItemDecoration(RoundedCardDecoration(context, true))
                    addOnScrollListener(it.jalvatia.android.ui.mainscreen.viewholder.ScrollListener(holder))
                }

        private fun createAdapter(retailerRepository: RetailerRepository,
                                  glide: RequestManager,
                                  endpointClient: EndpointClient,
                                  segmentImageEndpoint: SegmentImageEndpoint,
                                  permissionChecker: PermissionDeniedChecker) =
                FlyerCarouselAdapter(retailerRepository,
                    glide,
                    endpointClient,
                    segmentImageEndpoint,
                    permissionChecker)

        /**
         * The tracker is created on the recycler and then attached to the adapter, both obtained
         * through the holder's lazy getters.
         */
        private fun createVisibilityTracker(holder: SectionCarouselViewHolder,
                                            scope: m0) =
                ViewabilityTracker2(holder.getRecyclerView(), scope)
                    .apply {
                        attachAdapter(holder.getAdapter())
                    }
    }

}
