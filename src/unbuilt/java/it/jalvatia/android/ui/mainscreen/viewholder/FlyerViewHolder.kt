/*
 * Base holder for flyer cards. bind wires the click handlers, starts a Glide bitmap load for the
 * cover, loads the retailer logo, shows or hides a distance label, fills the date badge and sets
 * the retailer name and title. Subclasses supply the concrete views through the abstract getters
 * and can override the open hooks for image URL, placeholder, transition factory, title view and
 * discount flag. The item view itself is both the click target and the view reported for
 * viewability.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.common.PaletteTransitionFactory
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.bindBadge
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R

abstract class FlyerViewHolder(view: View,
                               private val glide: RequestManager,
                               private val imageUrlFactory: EndpointClient,
                               private val logoUrlProvider: SegmentImageEndpoint,
                               private val networkStatus: PermissionDeniedChecker
) : RecyclerView.ViewHolder(view),
    ImpressionTracked {

    /**
     * Neither this field nor titleView is assigned in this class, so the matching getters return
     * null unless a subclass overrides them. In that case no transition is added to the cover
     * request and the title assignment in bind is skipped.
     */
    private var imageLoadListener: PaletteTransitionFactory? = null
    private val placeholderResId: Int = R.drawable.placeholder_flyercover
    private val viewabilityView = view
    private val clickView = view
    private var showsDiscount = false
    private var titleView: TextView? = null

    open fun bind(flyer: Flyer, retailer: Retailer?, itemClickListener: View.OnClickListener, itemLongClickListener: View.OnLongClickListener?
    ) {
        clickView.setOnClickListener(itemClickListener)
        // The long-click listener is set only when one is given; a null leaves whatever long-click
        // listener the recycled view already had.
        itemLongClickListener?.let { clickView.setOnLongClickListener(it) }
        loadImage(getImageUrl(flyer))
        bindPrice(retailer, flyer.distance)
        getDateView().bindBadge(
            flyer.startDate,
            flyer.endDate,
            showsDiscount = (flyer.settings?.showsDiscount ?: false),
            isDiscountShown = isDiscountVisible()
        )
        getRetailerNameView().text = retailer?.name
        getTitleView()?.text = flyer.title
    }

    override fun getViewabilityView() = viewabilityView

    protected open fun getImageLoadListener(): PaletteTransitionFactory? {
        return imageLoadListener
    }

    protected open fun getTitleView(): TextView? {
        return titleView
    }

    protected open fun getImageUrl(flyer: Flyer): String? = imageUrlFactory.flyerImageUrl(flyer)

    protected open fun getPlaceholderResId(): Int? {
        return placeholderResId
    }

    protected open fun isDiscountVisible(): Boolean {
        return showsDiscount
    }

    protected open fun onImageLoaded() {}

    /**
     * Called first in loadImage, so the transition factory is reset before it is attached to the
     * next request.
     */
    protected open fun cancelPendingLoad() {
        getImageLoadListener()?.reset()
    }

    private fun loadImage(url: String?) {
        cancelPendingLoad()
        val request = glide.asBitmap().load(url).downsample(DownsampleStrategy.d).listener(glideListener)
        // Placeholder and transition are added only when their hooks return non-null; the request
        // then targets the subclass's image view.
        getPlaceholderResId()?.let { request.placeholder(it) }
        getImageLoadListener()?.let { request.transition(BitmapTransitionOptions.h(it)) }
        request.into(getImageView())
    }

    private fun loadLogo(retailer: Retailer?) {
        glide.load(logoUrlProvider.segmentImageUrl(retailer?.logoPath)).placeholder(R.drawable.icon_siri_placeholder).into(getLogoView())
    }

    private fun bindPrice(retailer: Retailer?, price: Double?) {
        loadLogo(retailer)
        // When isNotGranted is true, the flyer's distance is formatted into the price view and the
        // view is shown; otherwise the view is hidden. The logo is loaded first in either case.
        if (networkStatus.isNotGranted()) {
            val priceView = getPriceView()
            priceView.text = AppUtils.formatDistanceOrNational(priceView.context, price)
            priceView.show()
        } else {
            getPriceView().hide()
        }
    }

    abstract fun getImageView(): ImageView

    abstract fun getPriceView(): TextView

    abstract fun getDateView(): TextView

    abstract fun getLogoView(): ImageView

    abstract fun getRetailerNameView(): TextView

    /**
     * Both callbacks return false, which lets Glide carry on with its normal handling of the
     * target. A successful load also triggers the onImageLoaded hook.
     */
    private val glideListener: RequestListener<Bitmap?> = object : RequestListener<Bitmap?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap?>,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap?>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onImageLoaded()
            return false
        }
    }
}
