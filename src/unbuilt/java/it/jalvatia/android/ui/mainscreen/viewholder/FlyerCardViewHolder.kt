/*
 * Adapts the flyer card layout to FlyerViewHolder. The base class does the binding work, while
 * this subclass supplies the views it should fill through the get...View overrides and decides
 * discount visibility from the webFlyer flag. After the shared bind, it also gives the card layout
 * one of two ids, depending on whether the flyer is a web flyer.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.databinding.CoverBinding
import it.jalvatia.android.databinding.FlyerCardBinding
import it.jalvatia.android.databinding.FlyerInfoBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R

class FlyerCardViewHolder(
    binding: FlyerCardBinding,
    glide: RequestManager,
    endpointDomain: EndpointClient,
    endpointConfig: SegmentImageEndpoint,
    featureFlags: PermissionDeniedChecker,
    private val webFlyer: Boolean = false
) : FlyerViewHolder(binding.root, glide, endpointDomain, endpointConfig, featureFlags) {

    private val cardLayout by lazy {
        binding.flyerCardLayout
    }

    private val coverImage by lazy {
        binding.flyerContent.flyerCover.image
    }

    private val subtitleView by lazy {
        binding.flyerContent.flyerSubtitle
    }

    private val titleView by lazy {
        binding.flyerContent.flyerTitle
    }

    /**
     * FlyerInfoBinding is bound onto the root view of binding.flyerContent.flyerInfo.
     */
    private val flyerBinding by lazy {
        FlyerInfoBinding.bind(binding.flyerContent.flyerInfo.root)
    }

    /**
     * Not lazy, so reading flyerBinding here forces its lazy block to run during construction.
     */
    private val badgeView = flyerBinding.infoText

    /**
     * Binds CoverBinding onto the card's own root view; logoImage reads its image view.
     */
    private val coverBinding by lazy {
        CoverBinding.bind(binding.root)
    }

    private val logoImage by lazy {
        coverBinding.image
    }

    override fun bind(
        flyer: Flyer,
        retailer: Retailer?,
        clickListener: View.OnClickListener,
        longClickListener: View.OnLongClickListener?
    ) {
        super.bind(flyer, retailer, clickListener, longClickListener)
        // Both branches assign an id, so a recycled holder never keeps the id set for a previous
        // flyer.
        if (flyer.isWebFlyer(itemView.context)) {
            cardLayout.id = R.id.item_web_flyer_card_view
        } else {
            cardLayout.id = R.id.item_flyer_cover_layout
        }
    }

    /**
     * Fixed per holder by the constructor flag, which is false by default, not by the bound
     * flyer's own isWebFlyer result.
     */
    override fun isDiscountVisible() = webFlyer

    /**
     * These overrides map the base class's roles onto this layout: the image role gets the cover
     * binding's image, the logo role the flyer cover image, the date role the info text, the
     * retailer name role the subtitle and the price role the title.
     */
    override fun getImageView(): ImageView {
        return logoImage
    }

    override fun getLogoView(): ImageView {
        return coverImage
    }

    override fun getDateView(): TextView {
        return badgeView
    }

    override fun getRetailerNameView(): TextView {
        return subtitleView
    }

    override fun getPriceView(): TextView {
        return titleView
    }

}
