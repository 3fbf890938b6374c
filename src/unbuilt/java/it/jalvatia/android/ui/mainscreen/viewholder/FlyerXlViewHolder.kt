/*
 * Specialises FlyerViewHolder for the extra-large flyer card. It passes the shared loading
 * dependencies to the base class and hands the base its concrete views through the getter
 * overrides, together with a palette-based image transition. bind lets the base fill the common
 * fields first, then writes the expiration text and sets the root layout's id according to whether
 * the flyer is a web flyer. Views are resolved lazily from the binding the first time they are
 * used.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.RequestManager
import it.jalvatia.android.databinding.ViewholderFlyerXlBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.common.PaletteTransitionFactory
import it.jalvatia.android.utils.DateUtils
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R
import android.view.View

class FlyerXlViewHolder(
    binding: ViewholderFlyerXlBinding,
    requestManager: RequestManager,
    endpointClient: EndpointClient,
    segmentImageEndpoint: SegmentImageEndpoint,
    permissionDeniedChecker: PermissionDeniedChecker,
    private val deviceInfo: DeviceInfo
) : FlyerViewHolder(
    binding.root,
    requestManager,
    endpointClient,
    segmentImageEndpoint,
    permissionDeniedChecker
) {

    private val rootLayout: ConstraintLayout by lazy { binding.container }
    private val dateView: TextView by lazy { binding.expirationDate }
    private val imageView: ImageView by lazy { binding.image }
    private val storeNameView: TextView by lazy { binding.storeNameLayout.text }
    private val priceView: TextView by lazy { binding.price }
    private val titleView: TextView by lazy { binding.title }
    private val footerView: TextView by lazy { binding.footer }
    private val flyerImageView: ImageView by lazy { binding.logoLayout.logo }

    /**
     * Built eagerly during construction, and it reads imageView at that point, so the image view's
     * lazy lookup happens when the holder is created rather than on first bind.
     */
    private val animationParams: PaletteTransitionFactory =
            PaletteTransitionFactory(
                    imageView,
                    R.integer.material_entering_duration,
                    R.color.neutral_medium_light_t1_a60
            )

    override fun bind(flyer: Flyer, retailer: Retailer?, clickListener: View.OnClickListener, longClickListener: View.OnLongClickListener?) {
        // The base bind runs first, so the text written below lands on the views after the base
        // has filled them.
        super.bind(flyer, retailer, clickListener, longClickListener)
        dateView.text = DateUtils.getExpirationText(
                itemView.context, flyer.startDate, flyer.endDate, deviceInfo.get(),
                flyer.settings?.showDates ?: false
        )
        // The id is set on every bind in both branches, so a recycled card does not keep the id
        // from a flyer of the other kind.
        if (flyer.isWebFlyer(itemView.context)) {
            rootLayout.id = R.id.item_web_flyer_xl_card_view
        } else {
            rootLayout.id = R.id.item_flyer_xl_card_view
        }
    }

    /**
     * The base class calls these getters to find where to draw; each returns one of the lazy views
     * above.
     */
    override fun getImageLoadListener(): PaletteTransitionFactory = animationParams

    override fun getImageView(): ImageView = imageView

    override fun getPriceView(): TextView = priceView

    override fun getDateView(): TextView = storeNameView

    override fun getTitleView(): TextView = titleView

    override fun getLogoView(): ImageView = flyerImageView

    override fun getRetailerNameView(): TextView = footerView
}
