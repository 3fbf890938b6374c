/*
 * Binds a flyer item layout to the view accessors that FlyerViewHolder asks for, so the base class
 * can load the flyer image, price, date, retailer name and logo into the right views. Each view is
 * looked up lazily from the item binding on first use, and the overlay view is shown while an
 * image load is pending and hidden once the image has loaded.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.databinding.FlyerInfoBinding
import it.jalvatia.android.databinding.FlyerItemBinding
import it.jalvatia.android.ui.common.PaletteTransitionFactory
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class FlyerViewHolder2(
    itemBinding: FlyerItemBinding,
    glide: RequestManager,
    imageUrlFactory: EndpointClient,
    segmentImageEndpoint: SegmentImageEndpoint,
    permissionChecker: PermissionDeniedChecker
) : FlyerViewHolder(itemBinding.root, glide, imageUrlFactory, segmentImageEndpoint, permissionChecker) {

    /**
     * Binds the included info container only when infoView is first read, which gives access to
     * its infoText view.
     */
    private val binding: FlyerInfoBinding by lazy { FlyerInfoBinding.bind(itemBinding.details.infoContainer.root) }
    private val infoView: TextView by lazy { binding.infoText }
    private val logoView: ImageView by lazy { itemBinding.flyerImage }
    private val titleView4: TextView by lazy { itemBinding.details.price }
    private val discountView: TextView by lazy { itemBinding.details.retailerName }
    private val subtitleView: ImageView by lazy { itemBinding.details.retailerLogoContainer.retailerLogo }
    private val overlayView: ImageView by lazy { itemBinding.overlay }

    private var adapterPosition: Int? = null
    override val listener: PaletteTransitionFactory? = null

    override fun getImageUrl(flyer: Flyer): String? = flyer.imageUrl
    override fun getImageView(): ImageView = logoView
    override fun getPriceView(): TextView = titleView4
    override fun getDateView(): TextView = infoView
    override fun getPlaceholderResId(): Int? = adapterPosition
    override fun getLogoView(): ImageView = subtitleView
    override fun getRetailerNameView(): TextView = discountView
    /**
     * Shows the overlay so a cancelled or unfinished load keeps covering the image; onImageLoaded
     * hides it again.
     */
    override fun cancelPendingLoad() { overlayView.visibility = View.VISIBLE }
    override fun onImageLoaded() { overlayView.visibility = View.GONE }
}
