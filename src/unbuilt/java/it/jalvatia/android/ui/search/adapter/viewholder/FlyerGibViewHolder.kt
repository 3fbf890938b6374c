/*
 * Shows one flyer product card in the search list. The holder takes its views from the binding,
 * lazily and once per holder, and passes them to a FlyerGibViewBinder together with the Glide
 * RequestManager and the segment image endpoint. Filling the card is left to that binder; this
 * class adds only the row click callback.
 */
package it.jalvatia.android.ui.search.adapter.viewholder

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.databinding.FlyerGibItemBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased.FlyerGibViewBinder
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

class FlyerGibViewHolder(
    binding: FlyerGibItemBinding,
    private val imageLoader: RequestManager,
    private val endpoint: SegmentImageEndpoint
) : RecyclerView.ViewHolder(binding.root) {

    private val imageView: ImageView by lazy { binding.image }
    private val titleView: TextView by lazy { binding.title }
    private val priceView: TextView by lazy { binding.price }
    /**
     * Combining the flags with or adds strike-through and keeps the view's other paint flags.
     * Because the lazy block runs once per holder, the flag is set a single time, when the binder
     * is built.
     */
    private val oldPriceView: TextView by lazy {
        binding.oldPrice.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
    private val retailerLogoView: ImageView by lazy { binding.retailerLogo }
    private val discountView: TextView by lazy { binding.discount }
    private val badgeView: ImageView by lazy { binding.badgeLayout.badge }

    /**
     * The binder is created on first access, which also resolves every lazy view above. One binder
     * then lasts for the holder's lifetime and is reused on each rebind.
     */
    private val genericHolder by lazy {
        FlyerGibViewBinder(
            imageView = imageView,
            titleView = titleView,
            priceView = priceView,
            discountView = discountView,
            retailerLogoView = retailerLogoView,
            badgeView = badgeView,
            oldPriceView = oldPriceView,
            imageLoader = imageLoader,
            segmentImageEndpoint = endpoint
        )
    }

    fun bind(
        gib: FlyerGib,
        retailer: Retailer?,
        gibImageType: FlyerGibImageType,
        imagePosition: Int,
        onClick: () -> Unit
    ) {
        // The listener is reset before delegating, so a recycled card always calls the current
        // item's callback.
        itemView.setOnClickListener { onClick() }
        genericHolder.bind(gib, retailer, gibImageType, imagePosition)
    }
}
