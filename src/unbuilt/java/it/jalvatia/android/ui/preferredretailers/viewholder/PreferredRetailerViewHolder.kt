/*
 * Binds one preferred-retailer row: a header with logo, name and heart icon, then either a
 * horizontal list of flyers or an empty-state message, then a notification button. fill runs
 * header, content and button binding in that order. Each step sets click listeners that pass the
 * bound item's data to the shared PreferredRetailerListener. The logo is loaded in a coroutine on
 * a scope the holder owns. The current job is cancelled when the row is rebound or when
 * onViewDetached is called, so only the latest bind's load is meant to keep running.
 */
package it.jalvatia.android.ui.preferredretailers.viewholder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.ItemPreferredRetailerBinding
import it.jalvatia.android.ui.mainscreen.viewholder.listener.DetachListener
import it.jalvatia.android.ui.preferredretailers.Data
import it.jalvatia.android.ui.preferredretailers.PreferredRetailerItem
import it.jalvatia.android.ui.preferredretailers.adapter.PreferredFlyersAdapter
import it.jalvatia.android.ui.preferredretailers.adapter.PreferredRetailerListener
import it.jalvatia.android.ui.preferredretailers.decoration.PreferredFlyerDecoration
import it.jalvatia.android.utils.ext.ButtonStylePrimary
import it.jalvatia.android.utils.ext.ButtonStyleSecondary
import it.jalvatia.android.utils.ext.applyStyle
import it.jalvatia.android.utils.ext.loadRoundImageIfNeeded

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import it.jalvatia.android.R

class PreferredRetailerViewHolder(
    itemBinding: ItemPreferredRetailerBinding,
    private val listener: PreferredRetailerListener,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(itemBinding.root), DetachListener {

    /**
     * itemBinding is a plain constructor parameter. These lazy delegates capture it and look up
     * each view on first use.
     */
    private val headerSection by lazy { itemBinding.header.headerSection }
    private val retailerLogo by lazy { itemBinding.header.headerRetailerIcon }
    private val retailerNameView by lazy { itemBinding.header.headerRetailerName }
    private val heartIcon by lazy { itemBinding.header.headerHeartIcon }
    private val flyersRecycler by lazy { itemBinding.preferredFlyersRecycler }
    private val emptyStateLayout by lazy { itemBinding.emptyStateLayout }
    private val notificationButton by lazy { itemBinding.notificationButton }
    private val emptyStateImage by lazy { itemBinding.emptyStateImage }
    private val emptyStateMessage by lazy { itemBinding.emptyStateMessage }

    /**
     * There is one nested adapter per holder, reused on every bind. bindContent passes new flyer
     * lists into it instead of creating another adapter.
     */
    private val flyersAdapter = PreferredFlyersAdapter(listener, glide)

    /**
     * SupervisorJob stops one failed child from cancelling the whole scope, so later binds can
     * still launch logo loads. job holds only the most recent launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var job: Job? = null

    /**
     * The layout manager, adapter and decoration are set once at creation. Adding the decoration
     * on every bind would stack another one each time.
     */
    init {
        flyersRecycler.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = flyersAdapter
            addItemDecoration(PreferredFlyerDecoration(context))
        }
    }

    /**
     * Every branch sets the visibility of both the recycler and the empty-state layout, so a
     * recycled holder never shows both. In the Content branch, the flyers are updated before the
     * recycler is made visible. The two empty states differ only in artwork and string resource,
     * and each message is formatted with the retailer name under Locale.US.
     */
    private fun bindContent(item: PreferredRetailerItem) {
        when (val data = item.data) {
            is Data.Content -> {
                emptyStateLayout.visibility = View.GONE
                flyersAdapter.updateItems(data.flyers)
                flyersRecycler.visibility = View.VISIBLE
            }
            Data.EmptyStateWithNotificationOn -> {
                flyersRecycler.visibility = View.GONE
                emptyStateImage.setImageResource(R.drawable.artwork_offers)
                emptyStateMessage.text = String.format(
                    Locale.US,
                    emptyStateMessage.context.getString(
                        R.string.empty_state_preferred_item_notification_on
                    ),
                    item.retailer.name
                )
                emptyStateLayout.visibility = View.VISIBLE
            }
            Data.EmptyStateWithNotificationOff -> {
                flyersRecycler.visibility = View.GONE
                emptyStateImage.setImageResource(R.drawable.artwork_notification_permission)
                emptyStateMessage.text = String.format(
                    Locale.US,
                    emptyStateMessage.context.getString(
                        R.string.empty_state_preferred_item_notification_off
                    ),
                    item.retailer.name
                )
                emptyStateLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The previous retailer's logo job is cancelled before the new one is launched. The name text
     * and both click listeners are set right away, outside the coroutine.
     */
    private fun bindHeader(item: PreferredRetailerItem, listener: PreferredRetailerListener) {
        job?.cancel()
        job = scope.launch {
            retailerLogo.loadRoundImageIfNeeded(
                DCApiHelper.getEndpointForRetailerImage(item.retailer),
                glide
            )
        }

        retailerNameView.text = item.retailer.name

        headerSection.setOnClickListener { onRetailerClick(listener, item, it) }
        heartIcon.setOnClickListener { onHeartClick(listener, item, it) }
    }

    /**
     * The style is applied inside each branch before that branch returns the text. Active
     * notifications get the secondary style and a fixed label. Inactive ones get the primary style
     * and a label formatted with the retailer name.
     */
    private fun bindNotificationButton(
        item: PreferredRetailerItem,
        listener: PreferredRetailerListener
    ) {
        notificationButton.apply {
            text = if (item.notificationIsActive) {
                applyStyle(ButtonStyleSecondary)
                context.getString(R.string.button_preferred_item_notification_on)
            } else {
                applyStyle(ButtonStylePrimary)
                String.format(
                    Locale.US,
                    context.getString(R.string.button_preferred_item_notification_off),
                    item.retailer.name
                )
            }
            setOnClickListener { onNotificationClick(listener, item, it) }
        }
    }

    /**
     * This is the only place the texts, images and listeners are refreshed for a new item, so it
     * must be called on every bind.
     */
    fun fill(preferredRetailerItem: PreferredRetailerItem) {
        bindHeader(preferredRetailerItem, listener)
        bindContent(preferredRetailerItem)
        bindNotificationButton(preferredRetailerItem, listener)
    }

    private fun onRetailerClick(
        listener: PreferredRetailerListener,
        item: PreferredRetailerItem,
        view: View
    ) {
        listener.onTapRetailer(item.retailer)
    }

    private fun onHeartClick(
        listener: PreferredRetailerListener,
        item: PreferredRetailerItem,
        view: View
    ) {
        listener.onTapHeartRetailer(item.retailer.id, item.retailer.name)
    }

    /**
     * notificationIsActive is the value captured when fill last ran. The button is not rebound
     * here, so its label and style stay the same until the next fill.
     */
    private fun onNotificationClick(
        listener: PreferredRetailerListener,
        item: PreferredRetailerItem,
        view: View
    ) {
        listener.onTapNotificationButton(
            item.idFromDB,
            item.notificationIsActive,
            item.retailer.name
        )
    }

    /**
     * Cancels only the pending logo load. The scope stays active, so a later fill can launch a new
     * one.
     */
    override fun onViewDetached() {
        job?.cancel()
    }
}
