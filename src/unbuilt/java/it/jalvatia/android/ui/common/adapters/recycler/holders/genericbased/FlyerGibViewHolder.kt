/*
 * Binds one flyer gib card in a products grid: image, title, price and struck-through old price,
 * sale description, video badge, retailer logo, count of other options, and a single action
 * button. Views come lazily from the generated binding. bind() runs the per-part binders, and most
 * of them set both the shown and hidden state, so a recycled holder does not carry over the
 * previous item's visibility. The image is loaded with Glide while a placeholder shows, and the
 * shared listener hides the placeholder only when a drawable arrives. Logo and quantity handling
 * depend on whether viewType is ProductsListListener.FLYER.
 */
package it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.n_2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.databinding.FlyerGibGridBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.screen.data.DisplayInfo
import it.jalvatia.android.screen.domain.DisplayInfoProvider
import it.jalvatia.android.ui.viewer.productdetails.util.ProductDetailsTextUtils
import it.jalvatia.android.ui.viewer.productslist.view.ProductsListListener
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.applyFitCenterPadding
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGibButtonValue
import it.evsaria.android.R

class FlyerGibViewHolder(
    binding: FlyerGibGridBinding,
    private val requestManager: RequestManager,
    private val viewType: ProductsListListener,
    private val logoResolver: SegmentImageEndpoint
) : RecyclerView.ViewHolder(binding.root), ImpressionTracked {

    override val view = itemView

    private val imageView: ImageView by lazy { findImageView(binding) }
    private val descriptionView: TextView by lazy { findDescriptionView(binding) }
    private val titleView: TextView by lazy { findTitleView(binding) }
    private val priceView: TextView by lazy { findPriceView(binding) }
    private val oldPriceView: TextView by lazy { findOldPriceView(binding) }
    private val placeholderView: ImageView by lazy { findPlaceholderView(binding) }
    /**
     * The logo and badge views are typed nullable, and the binders skip them when they are null.
     */
    private val logoView: ImageView? by lazy { findLogoView(binding) }
    private val logoContainer: ConstraintLayout by lazy { findLogoContainer(binding) }
    private val badgeView: ImageView? by lazy { findBadgeView(binding) }
    private val actionButton: AppCompatButton by lazy { findActionButton(binding) }
    private val quantityView: TextView by lazy { findQuantityView(binding) }
    /**
     * Screen info is read once per holder from the root view's context; its resolution selects the
     * image variant requested in bindImage.
     */
    private val displayInfo: DisplayInfo by lazy { findDisplayInfo(binding) }

    /**
     * Returning false from both callbacks lets Glide carry on with its normal handling of the
     * target. Only success hides the placeholder, so after a failed load the placeholder stays
     * visible.
     */
    private val imageLoadListener = object : RequestListener<Drawable> {

        override fun onResourceReady(
            resource: Drawable,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            onImageLoaded(this@FlyerGibViewHolder)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    init {
        // Touching descriptionView here resolves its lazy value during construction and gives it
        // the badge background once, not on every bind.
        descriptionView.setBackgroundResource(R.drawable.background_badge_05)
    }

    private fun findBadgeView(binding: FlyerGibGridBinding) = binding.badge
    private fun findImageView(binding: FlyerGibGridBinding) = binding.image
    private fun findLogoContainer(binding: FlyerGibGridBinding) = binding.logoLayout.container
    private fun findLogoView(binding: FlyerGibGridBinding) = binding.logoLayout.logo
    private fun findTitleView(binding: FlyerGibGridBinding) = binding.title
    /**
     * The strike-through flag is ORed into the existing paint flags when the lazy value is first
     * read, so other flags are kept and the old price is drawn crossed out.
     */
    private fun findOldPriceView(binding: FlyerGibGridBinding) =
        binding.oldPrice.paintFlags.let { flags ->
            binding.oldPrice.paintFlags = flags.or(Paint.STRIKE_THRU_TEXT_FLAG)
            return@let binding.oldPrice
        }

    private fun findPlaceholderView(binding: FlyerGibGridBinding) = binding.placeholder
    private fun findPriceView(binding: FlyerGibGridBinding) = binding.price
    private fun findQuantityView(binding: FlyerGibGridBinding) = binding.quantity
    private fun findDescriptionView(binding: FlyerGibGridBinding) = binding.descriptionLayout.description
    private fun findActionButton(binding: FlyerGibGridBinding) = binding.actionButton
    private fun findDisplayInfo(binding: FlyerGibGridBinding) = DisplayInfoProvider(binding.root.context).get()

    private fun hidePlaceholder() {
        placeholderView.visibility = View.GONE
    }

    private fun showPlaceholder() {
        // Clearing the drawable first stops a recycled card from showing the previous item's image
        // while the new load runs.
        imageView.setImageDrawable(null)
        placeholderView.visibility = View.VISIBLE
    }

    private fun bindLogo(view: ImageView, retailer: Retailer?) {
        // FLYER lists hide the whole logo container. Other lists show it and load the logo URL
        // built from the retailer's description, which is null when there is no retailer, with a
        // placeholder drawable while it loads.
        if (viewType == ProductsListListener.FLYER) {
            logoContainer.visibility = View.GONE
        } else {
            logoContainer.visibility = View.VISIBLE
            requestManager.load(logoResolver.segmentImageUrl(retailer?.description))
                .placeholder(R.drawable.icon_siri_placeholder).into(view)
        }
    }

    private fun bindQuantity(quantity: Int) {

        val isFlyer = viewType == ProductsListListener.FLYER

        // for flyers with at least two children, show how many other options there are
        if (isFlyer && quantity >= 2) {
            // quantity - 1 is both the plural selector and the format argument. For example, 3
            // children give the text for 2 options, and 2 children give the singular form for 1.
            val text = quantityView.context.resources.getQuantityString(
                R.plurals.children_count_options, quantity - 1, quantity - 1
            )

            quantityView.text = text
            quantityView.show()
        } else {
            quantityView.hide()
        }
    }

    private fun bindDescription(gib: FlyerGib) {
        // isNullOrEmpty covers both a missing settings object and an empty sale text, and either
        // case hides the description.
        if (gib.flyerGibSettings?.sale.isNullOrEmpty()) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.text = gib.flyerGibSettings?.sale
            descriptionView.visibility = View.VISIBLE
        }
    }

    private fun bindBadge(gib: FlyerGib) {

        // The badge appears only when the gib has a non-empty video URL; the safe call skips the
        // work when the badge view is null.
        if (gib.flyerGibSettings?.videoUrl.isNullOrEmpty()) {
            badgeView?.visibility = View.GONE
        } else {
            badgeView?.visibility = View.VISIBLE
        }
    }

    /**
     * With a non-null value, the button is shown, labelled, and wired to pass that same value to
     * the callback. With null it is hidden. The click listener is replaced on every call.
     */
    private fun bindActionButton(
        value: FlyerGibButtonValue?,
        function: (FlyerGibButtonValue) -> Unit
    ) {
        if (value != null) {
            actionButton.run {
                isVisible = true

                setOnClickListener {
                    function.invoke(value)
                }

                text = value.label
            }
        } else {
            actionButton.isVisible = false
        }
    }

    private fun bindOldPrice(gib: FlyerGib) {
        if (gib.flyerGibSettings?.originalPrice.isNullOrEmpty()) {
            oldPriceView.visibility = View.GONE
        } else {
            oldPriceView.text = gib.flyerGibSettings?.originalPrice
            oldPriceView.visibility = View.VISIBLE
        }
    }

    private fun bindPrice(gib: FlyerGib) {
        // The label is built from the formatted price, prefix and suffix only when settings exist.
        // Null settings leave price null, and both null and an empty label hide the view.
        val price: CharSequence? = gib.flyerGibSettings?.run {
            ProductDetailsTextUtils.buildPriceLabel(
                formattedPrice,
                pricePrefix,
                priceSuffix
            )
        }
        if (price.isNullOrEmpty()) {
            priceView.visibility = View.GONE
        } else {
            priceView.text = price
            priceView.visibility = View.VISIBLE
        }
    }

    private fun bindButtons(
        gib: FlyerGib,
        function1: (FlyerGibButtonValue) -> Unit,
        function2: (FlyerGibButtonValue) -> Unit
    ) {

        // A call button takes precedence and is wired to the second callback, which is
        // mainButtonListener from bind. Without one, the layout's more button, if any, uses the
        // first callback, moreButtonListener. The elvis branch runs only when callButton is null,
        // because bindActionButton returns Unit.
        gib.callButton?.let { bindActionButton(it, function2) }
            ?: bindActionButton(gib.flyerGibSettings?.layout?.toMoreButton(), function1)

    }


    private fun bindImage(gib: FlyerGib, type: FlyerGibImageType) {
        // Showing the placeholder before starting the load matters. A memory-cached image can
        // arrive during into(), and showing the placeholder afterwards would leave it visible over
        // an image that has already loaded.
        showPlaceholder()
        imageView.applyFitCenterPadding(imageView.context, type == FlyerGibImageType.STILL_LIFE)
        // The URL depends on both the requested image type and the screen resolution; the
        // cross-fade lasts 200 ms.
        requestManager.load(gib.getImage(type, displayInfo.resolution))
            .f(n_2.d)
            .transition(DrawableTransitionOptions.withCrossFade(200))
            .listener(imageLoadListener)
            .into(imageView)
    }

    /**
     * Runs on every bind or rebind. It replaces the item click listener, with null clearing it,
     * and starts a new image load before filling the other parts. moreButtonListener and
     * mainButtonListener are passed to bindButtons in that order.
     */
    fun bind(
        gib: FlyerGib,
        retailer: Retailer?,
        type: FlyerGibImageType,
        listener: View.OnClickListener?,
        moreButtonListener: (FlyerGibButtonValue) -> Unit,
        mainButtonListener: (FlyerGibButtonValue) -> Unit
    ) {
        itemView.setOnClickListener(listener)
        bindImage(gib, type)
        // Skipped when the logo view is null, so the container's visibility is then left as it
        // was.
        logoView?.let { bindLogo(it, retailer) }
        titleView.text = gib.title
        bindButtons(gib, moreButtonListener, mainButtonListener)
        bindBadge(gib)
        bindQuantity(gib.childrenCount)
        bindPrice(gib)
        bindOldPrice(gib)
        bindDescription(gib)
    }

    companion object {

        /**
         * Runs from Glide's success callback and only hides the placeholder; Glide itself puts the
         * drawable into imageView.
         */
        private fun onImageLoaded(flyerGibViewHolder: FlyerGibViewHolder) {
            flyerGibViewHolder.hidePlaceholder()
        }
    }
}
