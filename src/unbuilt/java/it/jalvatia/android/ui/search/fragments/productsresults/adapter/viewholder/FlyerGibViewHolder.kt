/*
 * Shows one FlyerGib search result in a RecyclerView row: image, title, prices, discount badge,
 * retailer, validity, a "new" badge, distance and a favorite toggle. bind is the only public entry
 * point. It calls the private binders in a fixed order, and most binders set both the shown and
 * the hidden state, so a recycled holder does not keep values from its previous item. Glide loads
 * the main image and the retailer logo. A shared listener hides the thumbnail once the main image
 * is ready. Favorite clicks are wrapped in a FavoriteDataListener and forwarded to the
 * ProductsResultsListener carried by HandlerFavoriteAction.
 */
package it.jalvatia.android.ui.search.fragments.productsresults.adapter.viewholder

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import it.evsaria.android.R
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.databinding.ItemSearchGibBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.search.fragments.productsresults.FavoriteDataListener
import it.jalvatia.android.ui.search.fragments.productsresults.ProductsResultsListener
import it.jalvatia.android.ui.search.fragments.productsresults.composable.FlyerGibBadge
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.applyFitCenterPadding
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.ui.viewer.productdetails.util.ProductDetailsTextUtils
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

class FlyerGibViewHolder(
    binding: ItemSearchGibBinding,
    private val requestManager: RequestManager,
    private val endpointResolver: SegmentImageEndpoint,
    private val featureFlags: PermissionDeniedChecker
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Data class to handle favorites action on items of this view holder
     */
    data class HandlerFavoriteAction(
        val favoriteListener: ProductsResultsListener?,
        val originalPosition: Int
    )

    private val thumbnailView: ImageView by lazy {
        binding.imageContainer.thumbnail
    }

    private val flyerImageView: ImageView by lazy {
        binding.imageContainer.image
    }

    private val titleText: TextView by lazy {
        binding.title
    }

    private val discountContainer: FrameLayout by lazy {
        binding.imageContainer.favorite.container
    }

    private val favoriteButton: ImageView by lazy {
        binding.imageContainer.favorite.icon
    }

    private val badgeText: TextView by lazy {
        binding.imageContainer.badge
    }

    private val priceText: TextView by lazy {
        binding.distance
    }

    private val composeContainer: ComposeView by lazy {
        binding.composeBadge
    }

    /**
     * The strike-through paint flag is OR-ed in once, on first access, and stays set for every
     * later item bound to this view.
     */
    private val strikethroughText: TextView by lazy {
        binding.originalPrice.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
    }

    private val detailsText: TextView by lazy {
        binding.price
    }

    private val retailerLayout: ConstraintLayout by lazy {
        binding.retailerContainer
    }

    private val retailerLogo: ImageView by lazy {
        binding.retailerLogoContainer.logo
    }

    private val retailerName: TextView by lazy {
        binding.retailerName
    }

    private val validityText: TextView by lazy {
        binding.validity.label
    }

    private val dividerView: View by lazy {
        binding.divider
    }

    /**
     * Both callbacks return false, so Glide still places the drawable or placeholder into the
     * target itself.
     */
    private val glideListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // The thumbnail stays visible over the image until the real drawable is ready;
            // bindImage shows it again for each new load.
            thumbnailView.hide()
            return false
        }
    }

    init {
        // Set once per holder; bindDiscount changes only the text and visibility afterwards.
        badgeText.setBackgroundResource(R.drawable.background_badge_05)
    }

    /**
     * Binds the distance, when positive and allowed, to the corresponding view
     */
    private fun bindPrice(price: Double?) {
        // A null distance leaves the view untouched.
        if (price == null) return
        // The value is shown only when it is positive and featureFlags.isNotGranted() is true;
        // zero or negative distances are skipped.
        if (price > 0 && featureFlags.isNotGranted()) {
            priceText.apply {
                text = AppUtils.formatDistanceOrNational(context, price)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Binds the "new" badge composable
     */
    private fun bindComposeVisibility(visible: Boolean) {
        // The composable content is set only when visible; a hidden container keeps whatever
        // content it last had.
        composeContainer.isVisible = visible
        if (visible) {
            composeContainer.setContent {
                FlyerGibBadge(R.color.custom02_t1_a100, R.string.flyer_gib_badge_new)
            }
        }
    }

    /**
     * Binds the strikethrough original price to the corresponding view
     */
    private fun bindBrand(flyerGib: FlyerGib) {
        // Both a null settings object and an empty string hide the original price.
        val originalPrice = flyerGib.flyerGibSettings?.originalPrice
        if (originalPrice.isNullOrEmpty()) {
            strikethroughText.isVisible = false
        } else {
            strikethroughText.text = originalPrice
            strikethroughText.isVisible = true
        }
    }

    /**
     * Binds the price to the corresponding view
     */
    private fun bindDetails(flyerGib: FlyerGib) {
        // Null settings give a null label, which is treated like an empty label and hides the
        // view.
        val priceLabel = flyerGib.flyerGibSettings?.let {
            ProductDetailsTextUtils.buildPriceLabel(
                it.formattedPrice,
                it.pricePrefix,
                it.priceSuffix
            )
        }
        if (priceLabel.isNullOrEmpty()) {
            detailsText.isVisible = false
        } else {
            detailsText.text = priceLabel
            detailsText.isVisible = true
        }
    }

    /**
     * Binds the discount badge to the corresponding view
     */
    private fun bindDiscount(flyerGib: FlyerGib) {
        // Null settings or an empty discount hide the badge; otherwise the text is shown as given.
        val discount = flyerGib.flyerGibSettings?.discount
        if (discount.isNullOrEmpty()) {
            badgeText.isVisible = false
        } else {
            badgeText.text = discount
            badgeText.isVisible = true
        }
    }

    /**
     * Updates the validity indicator visibility
     */
    private fun setValidityVisibility(sponsored: Boolean) {
        // The validity label and the divider are always shown or hidden together.
        if (sponsored) {
            validityText.show()
            dividerView.show()
        } else {
            validityText.hide()
            dividerView.hide()
        }
    }

    /**
     * Binds the favorite action to the corresponding view
     */
    private fun bindFavorite(
        favoriteAction: HandlerFavoriteAction?,
        flyerGib: FlyerGib,
        retailer: Retailer?
    ) {
        // Without both a handler and a retailer, the whole favorite container is hidden and no
        // click listener is set.
        if (favoriteAction == null || retailer == null) {
            discountContainer.isVisible = false
            return
        }
        val context = favoriteButton.context
        // A filled icon marks an item already in the list, and an outline icon marks one that is
        // not.
        val favoriteBitmap = if (flyerGib.isFavorite) {
            AppCompatResources.getDrawable(context, R.drawable.icon_mylist_fill)
        } else {
            AppCompatResources.getDrawable(context, R.drawable.icon_mylist)
        } ?: return
        favoriteButton.apply {
            setImageDrawable(favoriteBitmap)
            // The listener captures this bind's item and handler, replacing any listener left by
            // an earlier item.
            setOnClickListener { view -> onFavoriteClicked(favoriteAction, flyerGib, retailer, view) }
            isVisible = true
        }
    }

    /**
     * Fires the listener in order to handle the favorite action
     * It wraps the data as a [FavoriteDataListener]
     */
    private fun onFavoriteClicked(
        favoriteAction: HandlerFavoriteAction,
        flyerGib: FlyerGib,
        retailer: Retailer,
        view: View
    ) {
        // The retailer's greyListed value fills the retailerId field, and the position comes from
        // the handler rather than the adapter position.
        val favoriteClickData =
            FavoriteDataListener(favoriteAction.originalPosition, flyerGib, retailer.greyListed)
        // With a null listener, the click does nothing.
        favoriteAction.favoriteListener?.onFavoriteAction(favoriteClickData)
    }

    /**
     * Binds the [FlyerGib] image to the corresponding view
     */
    private fun bindImage(flyerGib: FlyerGib, type: FlyerGibImageType, imageIndex: Int) {
        // Fit-center padding is applied only for STILL_LIFE images.
        flyerImageView.applyFitCenterPadding(
            flyerImageView.context,
            type == FlyerGibImageType.STILL_LIFE
        )
        // Shown before each load so it covers the placeholder until glideListener hides it.
        thumbnailView.show()
        val imageUrl = flyerGib.getImage(type, imageIndex)
        // The image is downsampled with CENTER_INSIDE and cross-faded over 200 ms, with the
        // placeholder shown while loading.
        requestManager.load(imageUrl)
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .transition(DrawableTransitionOptions.withCrossFade(200))
            .addListener(glideListener)
            .placeholder(R.drawable.flyer_gib_placeholder)
            .into(flyerImageView)
    }

    /**
     * Loads the [Retailer] logo
     */
    private fun loadRetailerLogo(retailer: Retailer?) {
        // The description is passed even when the retailer is null; a failed load shows the
        // placeholder icon.
        val url = endpointResolver.segmentImageUrl(retailer?.description)
        requestManager.load(url)
            .error(R.drawable.icon_siri_placeholder)
            .into(retailerLogo)
    }

    /**
     * Binds the [Retailer] image and name to the corresponding views
     */
    private fun bindRetailer(retailer: Retailer?) {
        // A null retailer and a retailer with a null name both hide the retailer block.
        if (retailer?.name != null) {
            loadRetailerLogo(retailer)
            retailerName.text = retailer.name
            retailerLayout.isVisible = true
        } else {
            retailerLayout.isVisible = false
        }
    }

    /**
     * Binds the whole view holder components to the corresponding views
     */
    fun bind(
        flyerGib: FlyerGib,
        retailer: Retailer?,
        type: FlyerGibImageType,
        imageIndex: Int,
        favoriteAction: HandlerFavoriteAction?,
        itemAction: () -> Unit
    ) {
        // The row click is rebound on every bind so it always runs the current item's action.
        itemView.setOnClickListener { itemAction() }
        // The favorite is bound before the image, so a favorite tap is wired even while the image
        // is still loading.
        bindFavorite(favoriteAction, flyerGib, retailer)
        bindImage(flyerGib, type, imageIndex)
        bindRetailer(retailer)
        // The title is set directly, with no empty check, so an empty title leaves the view blank
        // rather than hidden.
        titleText.text = flyerGib.title
        bindDetails(flyerGib)
        bindBrand(flyerGib)
        bindDiscount(flyerGib)
        setValidityVisibility(flyerGib.isSponsoredOrDomination)
        bindComposeVisibility(flyerGib.isNew)
        // The distance is bound last, and only under the conditions checked in bindPrice.
        bindPrice(flyerGib.distance)
    }
}
