/*
 * Recycler holder for a flyer-product carousel card. It looks up its views in the binding lazily
 * and hands them, with the Glide manager and the logo endpoint, to a FlyerGibViewBinder that does
 * all the filling. Each bind sets the item click listener, reads the screen width from the tracker
 * and forwards the gib, retailer and image type to the binder. The whole item view also serves as
 * the view for impression tracking.
 */
package it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.databinding.FlyerGibCarouselBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.screen.domain.DisplayInfoProvider
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

class FlyerGibViewHolder2(
    binding: FlyerGibCarouselBinding,
    private val requestManager: RequestManager,
    private val endpoint: SegmentImageEndpoint,
) : RecyclerView.ViewHolder(binding.root), ImpressionTracked {

    private val imageView: ImageView by lazy { imageViewOf(binding) }
    private val titleView: TextView by lazy { titleViewOf(binding) }
    private val originalPriceView: TextView by lazy { originalPriceViewOf(binding) }
    private val subtitleView: TextView by lazy { subtitleViewOf(binding) }
    private val priceView: TextView by lazy { priceViewOf(binding) }
    private val logoView: ImageView by lazy { logoViewOf(binding) }
    private val badgeView: ImageView by lazy { badgeViewOf(binding) }

    private val tracker: DisplayInfoSource by lazy { trackerOf(binding) }
    /**
     * Created on the first bind, which in turn forces every view lookup above, including the
     * strike-through setup on the original price view.
     */
    private val binder: FlyerGibViewBinder by lazy { binderOf(this) }

    override val impressionView: View
        get() = itemView

    fun bind(
        gib: FlyerGib,
        retailer: Retailer?,
        type: FlyerGibImageType,
        listener: View.OnClickListener?,
    ) {
        // A null listener removes any listener set by an earlier bind.
        itemView.setOnClickListener(listener)

        // The screen width is read from the tracker on each bind rather than being cached in the
        // holder.
        binder.bind(gib, retailer, type, tracker.get().screenWidth)
    }

    companion object {
        private fun imageViewOf(binding: FlyerGibCarouselBinding) = binding.flyerGibImage
        private fun titleViewOf(binding: FlyerGibCarouselBinding) = binding.flyerGibDiscountPercent

        private fun originalPriceViewOf(binding: FlyerGibCarouselBinding): TextView {
            val textView = binding.flyerGibOriginalPrice
            // The or keeps any existing paint flags and adds strike-through, so the original price
            // is drawn crossed out.
            textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            return textView
        }

        private fun subtitleViewOf(binding: FlyerGibCarouselBinding) = binding.flyerGibName
        private fun priceViewOf(binding: FlyerGibCarouselBinding) = binding.flyerGibPrice
        private fun logoViewOf(binding: FlyerGibCarouselBinding) = binding.flyerGibPlaceholder
        private fun badgeViewOf(binding: FlyerGibCarouselBinding) = binding.layoutGibLogo.badge
        private fun trackerOf(binding: FlyerGibCarouselBinding) = DisplayInfoProvider(binding.root.context)
        /**
         * Views are passed by role, not by binding name. The discount-percent view becomes the
         * name, flyerGibName becomes the brand, the price view becomes the subtitle,
         * flyerGibPlaceholder becomes the image placeholder, the badge becomes the logo, and the
         * original-price view becomes the price.
         */
        private fun binderOf(holder: FlyerGibViewHolder2) = FlyerGibViewBinder(
            imageView = holder.imageView,
            nameView = holder.titleView,
            brandView = holder.subtitleView,
            subtitleView = holder.priceView,
            placeholderView = holder.logoView,
            logoView = holder.badgeView,
            priceView = holder.originalPriceView,
            requestManager = holder.requestManager,
            endpoint = holder.endpoint
        )
    }
}
