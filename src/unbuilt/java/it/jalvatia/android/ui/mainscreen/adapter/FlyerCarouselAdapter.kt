/*
 * Feeds a horizontal list of flyer cards. setFlyers and setCardWidth replace the adapter's state
 * and trigger a full rebind. onBindViewHolder then sizes each card to cardWidth, binds it with its
 * retailer from retailerRepository and reports it to the viewability tracker. The adapter passes
 * itself to each holder as click and long-click listener, so taps come back here, are mapped to a
 * position through the parent RecyclerView and are forwarded to clickListener. Attach and detach
 * callbacks are also relayed to the tracker, which the owner installs through
 * setViewabilityTracker.
 */
package it.jalvatia.android.ui.mainscreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.k_2
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.FlyerCarouselIdentifier
import it.jalvatia.android.databinding.FlyerCardBinding
import it.jalvatia.android.retailer.feature.repository.RetailerRepository
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ClickableItemListener
import it.jalvatia.android.ui.mainscreen.viewholder.FlyerCardViewHolder
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.adapterPositionOf
import it.jalvatia.android.utils.ext.resetPendingFlag
import it.jalvatia.android.utils.viewability.FlyerListObserver
import it.jalvatia.android.utils.viewability.ViewabilityTracker
import it.jalvatia.android.utils.viewability.notifyAttached
import it.jalvatia.android.utils.viewability.notifyBound
import it.jalvatia.android.utils.viewability.notifyDetached
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

internal class FlyerCarouselAdapter(
    private val retailerRepository: RetailerRepository,
    private val glideRequests: k_2,
    private val endpointDomain: EndpointClient,
    private val endpointRequester: SegmentImageEndpoint,
    private val dependencies: PermissionDeniedChecker
) : RecyclerView.Adapter<FlyerCardViewHolder>(), FlyerListObserver, View.OnClickListener,
    View.OnLongClickListener {

    /**
     * Replaced as a whole by setFlyers, and positions from the RecyclerView index straight into
     * it.
     */
    private var flyers: List<Flyer> = listOf()
    /**
     * Width in pixels applied to every card on bind; it is 0 until setCardWidth is called with
     * another value.
     */
    private var cardWidth: Int = 0
    private var clickListener: ClickableItemListener? = null
    private var sfTracker: TrackingOrigin? = null

    // region viewability
    private var viewabilityTracker: ViewabilityTracker? = null

    override fun setViewabilityTracker(viewabilityTracker: ViewabilityTracker) {
        this.viewabilityTracker = viewabilityTracker
    }
    // endregion

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlyerCardViewHolder {
        // Every card uses the same binding whatever viewType arrives, since getItemViewType
        // returns one constant.
        val binding = FlyerCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FlyerCardViewHolder(
            binding = binding, glideRequests = glideRequests,
            endpointDomain = endpointDomain, endpointRequester = endpointRequester,
            dependencies = dependencies, markFollowings = true
        )
    }

    /**
     * Same constant for every position, so all cards share one recycling pool; onCreateViewHolder
     * does not look at it.
     */
    override fun getItemViewType(position: Int) = 13

    override fun getItemCount() = flyers.size

    override fun onBindViewHolder(holder: FlyerCardViewHolder, position: Int) {
        val flyer = flyers[position]
        // The width is set on every bind so that recycled holders also pick up a changed
        // cardWidth.
        holder.itemView.layoutParams.width = cardWidth
        holder.bind(flyer, retailerRepository.getRetailer(flyer.retailerId), this, this)
        viewabilityTracker.notifyBound(holder, position, flyers)
    }

    override fun onViewAttachedToWindow(holder: FlyerCardViewHolder) {
        super.onViewAttachedToWindow(holder)
        viewabilityTracker.notifyAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: FlyerCardViewHolder) {
        super.onViewDetachedFromWindow(holder)
        viewabilityTracker.notifyDetached(holder)
    }

    /**
     * The view is the card root that the holder registered this adapter on; its parent is cast to
     * RecyclerView, so this only works for direct children of the list, and a null position drops
     * the click.
     */
    override fun onClick(view: View) {
        val adapterPosition =
            (view.parent as RecyclerView).adapterPositionOf(view) ?: return
        val flyer = flyers[adapterPosition]
        // The listener receives the value returned by resetPendingFlag, tagged with
        // FlyerCarouselIdentifier, rather than the stored flyer as it is.
        val resetFlyer = flyer.resetPendingFlag()
        resetFlyer.sessionIdentifier = FlyerCarouselIdentifier

        clickListener?.onClick(resetFlyer)
    }

    override fun onLongClick(view: View): Boolean {
        val adapterPosition =
            (view.parent as RecyclerView).adapterPositionOf(view) ?: return false
        // A long click forwards the stored flyer unchanged and returns true to consume the event,
        // even when no listener is set.
        clickListener?.onLongClick(flyers[adapterPosition])
        return true
    }

    /**
     * notifyDataSetChanged rebinds everything, since no diff against the old list is computed.
     */
    fun setFlyers(flyers: List<Flyer>) {
        this.flyers = flyers
        notifyDataSetChanged()
    }

    /**
     * Only a changed width triggers a rebind; for example, calling this twice with 540 rebinds
     * once.
     */
    fun setCardWidth(width: Int) {
        if (cardWidth != width) {
            cardWidth = width
            notifyDataSetChanged()
        }
    }

    fun setClickListener(clickListener: ClickableItemListener?) {
        this.clickListener = clickListener
    }

    fun setSfTracker(sfTracker: TrackingOrigin?) {
        this.sfTracker = sfTracker
    }
}
