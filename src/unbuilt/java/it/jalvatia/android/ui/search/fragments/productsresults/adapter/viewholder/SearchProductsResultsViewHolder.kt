/*
 * Renders one product search result in a RecyclerView row: the product image, title, current and
 * struck-through original price, sale and sponsored badges, distance, retailer block and favorite
 * button. The adapter calls fill on each bind; fill sets the row click and then runs the bind
 * helpers in turn, each of which shows or hides its own views. The retailer logo loads inside a
 * coroutine on a scope that the holder owns, and job tracks the latest load so that a new bind or
 * onViewDetached can cancel it. View references are resolved lazily and then reused for the
 * holder's lifetime.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.adapter.viewholder

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import it.jalvatia.android.R
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.ItemSearchGibBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.mainscreen.viewholder.listener.DetachListener
import it.jalvatia.android.ui.search.fragments.productsresults.FavoriteDataListener
import it.jalvatia.android.ui.search.fragments.productsresults.OnClickFavoriteListener
import it.jalvatia.android.ui.viewer.productdetails.util.getPriceWithPrefixAndSuffixIfNeeded
import it.jalvatia.android.utils.HandleDistance
import it.jalvatia.android.utils.ViewHelper
import it.jalvatia.android.utils.ext.adaptToProductImageType
import it.jalvatia.android.utils.ext.gone
import it.jalvatia.android.utils.ext.loadRoundImageIfNeeded
import it.jalvatia.android.utils.ext.visible
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
class SearchProductsResultsViewHolder(
    binding: ItemSearchGibBinding,
    private val glide: RequestManager,
    private val handleDistance: HandleDistance = HandleDistance()
) : RecyclerView.ViewHolder(binding.root),
    DetachListener {

    /**
     * Holds the most recent retailer logo load, so at most one load started by this holder is
     * tracked at a time.
     */
    private var job: Job? = null
    private val flyerGibPlaceholder by lazy { binding.flyerGibPlaceholder }
    private val imageView by lazy { binding.gibImage }
    private val favoriteButton by lazy { binding.gibFavorite }
    private val saleText by lazy { binding.gibSale }
    private val nameText by lazy { binding.gibName }
    private val distanceText by lazy { binding.gibDistance }
    /**
     * The strike-through flag is OR-ed into the existing paint flags once, on first access, so
     * every later bind shows the original price crossed out.
     */
    private val originalPriceText by lazy {
        binding.gibOriginalPrice.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
    }
    private val discountedPriceText by lazy { binding.gibDiscountedPrice }
    private val retailerLayout by lazy { binding.retailerLayout }
    private val retailerLogo: ImageView by lazy { binding.retailerLogo }
    private val retailerNameText by lazy { binding.retailerName }
    private val sponsoredBadge by lazy { binding.sponsoredBadgeLayout.sponsoredBadge }
    private val sponsoredSeparator by lazy { binding.sponsoredSeparator }

    /**
     * Because of the SupervisorJob, a failing logo load does not cancel the scope, and later loads
     * can still launch on it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * On success the placeholder is hidden. Returning false in both callbacks lets Glide go on to
     * set the drawable, or the error drawable, on the target. On failure the placeholder stays
     * visible.
     */
    private val imageListener = object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            flyerGibPlaceholder.gone()
            return false
        }

        override fun onLoadFailed(
            exception: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * The sale badge background is the same for every item, so it is set once here and not on each
     * bind.
     */
    init {
        with(saleText) {
            setBackgroundResource(R.drawable.background_badge_05)
        }
    }

    @Suppress("TopLevelCoroutineScope")
    private fun loadRetailerLogo(retailer: Retailer) {
        // Cancelling first means that, after a rebind to another retailer, only the newest logo
        // load stays active.
        job?.cancel()
        job = scope.launch {
            retailerLogo.loadRoundImageIfNeeded(
                DCApiHelper.getEndpointForRetailerImage(retailer),
                glide,
                R.dimen.flyer_gib_retailer_logo_size
            )
        }
    }

    private fun bindSale(flyerGib: FlyerGib) {
        with(saleText) {
            val text = flyerGib.flyerGibSettings?.sale
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                setText(text)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null distance returns without touching visibility, and so do a distance of 0 or below and
     * a case where canShowDistance is false. The view keeps whatever visibility it had from an
     * earlier bind; for example, 0.0 shows nothing new.
     */
    private fun bindDistance(distance: Double?) {
        if (distance == null) return

        if (distance > 0 && handleDistance.canShowDistance()) {
            with(distanceText) {
                text = ViewHelper.getDistanceString(distance)
                visibility = View.VISIBLE
            }
        }
    }

    private fun bindOriginalPrice(flyerGib: FlyerGib) {
        val text = flyerGib.flyerGibSettings?.originalPrice
        if (text.isNullOrEmpty()) {
            originalPriceText.visibility = View.GONE
        } else {
            originalPriceText.text = text
            originalPriceText.visibility = View.VISIBLE
        }
    }

    private fun bindPrice(flyerGib: FlyerGib) {
        // The result is null when flyerGibSettings is null, and then the price view is hidden
        // along with the empty-result case.
        val priceWithPrefixAndSuffix = flyerGib.flyerGibSettings?.let { settings ->
            getPriceWithPrefixAndSuffixIfNeeded(settings.formattedPrice, settings.pricePrefix, settings.priceSuffix)
        }
        if (priceWithPrefixAndSuffix.isNullOrEmpty()) {
            discountedPriceText.visibility = View.GONE
        } else {
            discountedPriceText.text = priceWithPrefixAndSuffix
            discountedPriceText.visibility = View.VISIBLE
        }
    }

    private fun bindSponsored(isSponsored: Boolean) {
        if (isSponsored) {
            sponsoredBadge.visible()
            sponsoredSeparator.visible()
        } else {
            sponsoredBadge.gone()
            sponsoredSeparator.gone()
        }
    }

    private fun bindFavorite(
        action: HandlerFavoriteAction,
        flyerGib: FlyerGib,
        retailerId: Int
    ) {
        // The filled or outlined icon is chosen from isFavorite. If getDrawable yields null, the
        // also block is skipped and the button keeps its previous icon, listener and visibility.
        favoriteButton.context.let {
            (
                if (flyerGib.isFavorite) {
                    AppCompatResources.getDrawable(it, R.drawable.icon_mylist_fill)
                } else {
                    AppCompatResources.getDrawable(it, R.drawable.icon_mylist)
                }
                )
        }?.also {
            favoriteButton.apply {
                setImageDrawable(it)
                // The listener captures this bind's flyerGib and retailerId, so a click reports
                // the item bound most recently.
                setOnClickListener { onFavoriteClicked(action, flyerGib, retailerId, it) }
                visibility = View.VISIBLE
            }
        }
    }

    private fun onFavoriteClicked(
        action: HandlerFavoriteAction,
        flyerGib: FlyerGib,
        retailerId: Int,
        view: View
    ) {
        // The event carries originalPosition from the action rather than the holder's adapter
        // position. If favoriteListener is null, the click does nothing.
        val onClick = FavoriteDataListener(
            action.originalPosition,
            flyerGib,
            retailerId
        )
        action.favoriteListener?.clickFavorite(onClick)
    }

    private fun bindImage(
        flyerGib: FlyerGib,
        imageType: FlyerGibImageType
    ) {
        // Only STILL_LIFE images get the still-life layout adaptation; every other image type
        // passes false.
        imageView.adaptToProductImageType(imageType == FlyerGibImageType.STILL_LIFE)
        // The placeholder is shown before each load and is hidden only by imageListener once a
        // resource is ready.
        flyerGibPlaceholder.visible()
        // The image is downsampled CENTER_INSIDE and cross-faded over 200 ms, with
        // flyer_gib_placeholder shown if the load fails.
        glide.load(flyerGib.getImageUrl(imageType))
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .transition(DrawableTransitionOptions.withCrossFade(200))
            .listener(imageListener)
            .error(R.drawable.flyer_gib_placeholder)
            .into(imageView)
    }

    private fun bindRetailer(retailer: Retailer?) {
        // A null retailer or a null name hides the whole retailer block and starts no logo load.
        if (retailer?.name != null) {
            loadRetailerLogo(retailer)
            retailerNameText.text = retailer.name
            retailerLayout.visibility = View.VISIBLE
        } else {
            retailerLayout.visibility = View.GONE
        }
    }

    fun fill(
        flyerGib: FlyerGib,
        retailer: Retailer?,
        imageType: FlyerGibImageType,
        handlerFavoriteAction: HandlerFavoriteAction?,
        clickListener: () -> Unit
    ) {

        itemView.setOnClickListener {
            clickListener.invoke()
        }

        // The favorite button is bound only when both the retailer and the action are present.
        // Otherwise its icon, listener and visibility stay as an earlier bind left them.
        if (retailer != null && handlerFavoriteAction != null) {
            bindFavorite(handlerFavoriteAction, flyerGib, retailer.id)
        }
        bindImage(flyerGib, imageType)
        bindRetailer(retailer)
        nameText.text = flyerGib.title
        bindPrice(flyerGib)
        bindOriginalPrice(flyerGib)
        bindSale(flyerGib)
        bindSponsored(flyerGib.isPremium)
        bindDistance(flyerGib.distance)
    }

    /**
     * Stops a pending logo load when the row leaves the screen.
     */
    override fun onViewDetached() {
        job?.cancel()
    }

    /**
     * originalPosition is the index passed on to FavoriteDataListener when the favorite button is
     * clicked.
     */
    data class HandlerFavoriteAction(
        val favoriteListener: OnClickFavoriteListener?,
        val originalPosition: Int
    )
}
