/*
 * Fills one carousel cell with a flyer product: its image, retailer logo, title and prices.
 * fillFlyerGibInfo is the entry point. It resets the image view and starts the Glide image load,
 * launches a coroutine for the round logo, sets the title, and then sets the prices. The logo job
 * is the only mutable state: each fill cancels the previous job before starting its own, and
 * onViewDetached also cancels it. The placeholder is shown at every fill and is hidden only by the
 * image listener once a picture is ready.
 */
package it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.mainscreen.viewholder.listener.DetachListener
import it.jalvatia.android.ui.viewer.productdetails.util.getPriceWithPrefixAndSuffixIfNeeded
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

class FlyerGibHandlerUIInCarousel(private val productImageView: ImageView,
                                  private val discountPercentView: TextView,
                                  private val nameTextView: TextView,
                                  private val priceTextView: TextView,
                                  private val placeholderView: ImageView,
                                  private val logoImageView: ImageView,
                                  private val originalPriceView: TextView,
                                  private val glide: RequestManager) : DetachListener {

    private var job: Job? = null
    /**
     * SupervisorJob keeps the scope usable when one logo coroutine fails, so later fills can still
     * launch new ones.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private fun setDiscountPercent(discountPercent: String?,
                                   isTheOnlyInfo: Boolean) = with(discountPercentView) {
        if (discountPercent.isNullOrEmpty()) {
            gone()
        } else {
            text = discountPercent
            visible()
            // Stretches the badge across the cell when it is the only price information; otherwise
            // it is only as wide as its text.
            layoutParams.width = if (isTheOnlyInfo)
                ViewGroup.LayoutParams.MATCH_PARENT
            else
                ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun setPrice(finalPrice: CharSequence?) = with(priceTextView) {
        if (finalPrice.isNullOrEmpty()) {
            gone()
        } else {
            text = finalPrice
            visible()
        }
    }

    private fun setOriginalPrice(originalPrice: String?) = with(originalPriceView) {
        if (originalPrice.isNullOrEmpty()) {
            gone()
        } else {
            text = originalPrice
            visible()
        }
    }

    private fun fillPrices(flyerGib: FlyerGib) {
        // When the settings are absent, no price view is touched, so they keep whatever state the
        // previous fill left.
        flyerGib.flyerGibSettings?.let {
            val price = it.formattedPrice.getPriceWithPrefixAndSuffixIfNeeded(it.pricePrefix, it.priceSuffix)
            val originalPrice = it.originalPrice
            fillPriceInfo(discountPercent = it.sale, finalPrice = price, originalPrice = originalPrice)
        }
    }

    private fun fillPriceInfo(discountPercent: String?, finalPrice: String, originalPrice: String?) {
        // Example: a sale of "-30%", an empty formatted price and a null original price give true,
        // so the badge spans the cell while the price and original price views are gone.
        val onlyDiscountPercent = originalPrice.isNullOrEmpty() && finalPrice.isEmpty()

        setDiscountPercent(discountPercent = discountPercent, isTheOnlyInfo = onlyDiscountPercent)

        setPrice(finalPrice = finalPrice)
        setOriginalPrice(originalPrice = originalPrice)
    }

    /**
     * Clears the previous product's drawable and shows the placeholder, so a recycled cell shows
     * no stale picture while the new image loads.
     */
    private fun resetImage() = with(productImageView) {
        setImageDrawable(null)
        placeholderView.visibility = View.VISIBLE
    }

    private fun fillImage(flyerGib: FlyerGib, imageType: FlyerGibImageType) {
        resetImage()
        productImageView.adaptToProductImageType(imageType == FlyerGibImageType.STILL_LIFE)
        // The image is downsampled to fit inside the view and cross-faded in over 200 ms; the
        // listener hides the placeholder once the image is ready.
        glide.load(flyerGib.getImageUrl(imageType))
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .listener(imageListener)
                .into(productImageView)
    }

    private fun hidePlaceholder() {
        placeholderView.visibility = View.GONE
    }

    private val imageListener = object : RequestListener<Drawable> {

        override fun onResourceReady(resource: Drawable?,
                                     model: Any?,
                                     target: Target<Drawable>?,
                                     dataSource: DataSource?,
                                     isFirstResource: Boolean): Boolean {
            // Returning false lets Glide still set the drawable into the ImageView.
            hidePlaceholder()
            return false
        }

        override fun onLoadFailed(e: GlideException?,
                                  model: Any?,
                                  target: Target<Drawable>?,
                                  isFirstResource: Boolean): Boolean {
            // Returning false leaves failure handling to Glide, and the placeholder stays visible.
            return false
        }
    }

    fun fillFlyerGibInfo(flyerGib: FlyerGib, retailer: Retailer, imageType: FlyerGibImageType) {
        fillImage(flyerGib, imageType)
        // Cancels the earlier fill's logo coroutine, so job only tracks the request for the latest
        // retailer.
        job?.cancel()

        job = scope.launch {
            logoImageView.loadRoundImageIfNeeded(
                    url = DCApiHelper.getEndpointForRetailerImage(retailer),
                    glideRequestManager = glide
            )
        }
        nameTextView.text = flyerGib.title

        fillPrices(flyerGib)
    }

    override fun onViewDetached() {
        job?.cancel()
    }

}
