/*
 * Fills one flyer-product card from a FlyerGib and its optional retailer. bind loads the product
 * image and the retailer logo through Glide, then sets the brand title and the texts taken from
 * the gib's settings. The image placeholder is shown at the start of every image load and is
 * hidden only by loadListener once a resource is ready, so it stays visible after a failed load.
 * Each optional text view is hidden when its value is null or empty and is shown otherwise.
 */
package it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.n_2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.viewer.productdetails.util.ProductDetailsTextUtils
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.applyFitCenterPadding
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.evsaria.android.R

class FlyerGibViewBinder(
    private val imageView: ImageView,
    private val nameView: TextView,
    private val brandView: TextView,
    private val subtitleView: TextView,
    private val placeholderView: ImageView,
    private val logoView: ImageView,
    private val priceView: TextView,
    private val requestManager: RequestManager,
    private val endpoint: SegmentImageEndpoint,
) {

    fun bind(gib: FlyerGib, retailer: Retailer?, type: FlyerGibImageType, screenWidth: Int) {
        bindImage(gib, type, screenWidth)
        bindLogo(retailer)
        bindBrand(gib)
        bindSettings(gib)
    }

    private fun hidePlaceholder() {
        placeholderView.visibility = View.GONE
    }

    private fun showPlaceholder() {
        // Clears the previous drawable so a recycled view does not show the last item's image
        // while the new one loads.
        imageView.setImageDrawable(null)
        placeholderView.visibility = View.VISIBLE
    }

    private fun bindImage(gib: FlyerGib, type: FlyerGibImageType, screenWidth: Int) {
        showPlaceholder()

        // The flag is true only for STILL_LIFE images, so every other type calls
        // applyFitCenterPadding with false.
        imageView.applyFitCenterPadding(imageView.context, type == FlyerGibImageType.STILL_LIFE)

        // The URL comes from the gib for the requested type and screen width; loadListener is
        // attached through H0 so the placeholder hides on success.
        requestManager.load(gib.getImage(type, screenWidth))
            .f(n_2.d)
            .transition(DrawableTransitionOptions.withCrossFade(SIZE_IMAGE))
            .H0(loadListener)
            .into(imageView)
    }

    private fun bindLogo(retailer: Retailer?) {
        // With no retailer, the endpoint is asked for a null description; d0 receives the
        // placeholder drawable resource.
        requestManager.load(endpoint.segmentImageUrl(retailer?.description))
            .d0(R.drawable.icon_siri_placeholder)
            .into(logoView)
    }

    private fun bindBrand(gib: FlyerGib) {
        brandView.text = gib.title
    }

    private fun bindSettings(gib: FlyerGib) {
        // Without settings the method returns here, so the name, subtitle and price views keep
        // their current text and visibility.
        val settings = gib.flyerGibSettings ?: return
        val price = ProductDetailsTextUtils.buildPriceLabel(
            settings.formattedPrice,
            settings.pricePrefix,
            settings.priceSuffix,
        )
        // sale fills the name view, the built price label fills the subtitle view, and
        // originalPrice fills the price view.
        bindTexts(settings.sale, price, settings.originalPrice)
    }

    private fun bindTexts(name: String?, subtitle: String, price: String?) {
        bindName(
            name,
            price.isNullOrEmpty() && subtitle.isEmpty(),
        )
        bindSubtitle(subtitle)
        bindPrice(price)
    }

    private fun bindName(name: String?, fullWidth: Boolean) {
        nameView.let {
            if (name.isNullOrEmpty()) {
                it.hide()
            } else {
                it.text = name
                it.show()
                if (fullWidth)
                    it.layoutParams.width = LayoutParams.MATCH_PARENT
                else
                    it.layoutParams.width = LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun bindSubtitle(subtitle: CharSequence?) {
        subtitleView.let {
            if (subtitle.isNullOrEmpty()) it.hide()
            else {
                it.text = subtitle
                it.show()
            }
        }
    }

    private fun bindPrice(price: String?) {
        priceView.let {
            if (price.isNullOrEmpty()) it.hide()
            else {
                it.text = price
                it.show()
            }
        }
    }

    private val loadListener = object : RequestListener<Drawable?> {

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            hidePlaceholder()
            // Returning false lets Glide go on to set the drawable on the target as usual.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>?,
            isFirstResource: Boolean,
        ): Boolean {
            // Returning false leaves error handling to Glide; the placeholder is not hidden on
            // this path.
            return false
        }
    }

    private companion object {
        /**
         * Passed to withCrossFade as the fade duration in milliseconds.
         */
        const val SIZE_IMAGE = 200
    }
}
