/*
 * Binds one flyer product row in a carousel RecyclerView by handing the views from the generated
 * binding, together with the Glide request manager, to a FlyerGibHandlerUIInCarousel that does all
 * the filling. fill sets the row's click listener and then delegates to the handler.
 * onViewDetached is forwarded so the handler can cancel its pending logo work. getViewableView
 * exposes the whole row for viewability tracking.
 */
package it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.databinding.ItemFlyerGibCarouselSpBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.mainscreen.viewholder.listener.DetachListener
import it.jalvatia.android.utils.viewability.ViewableViewHolder
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib

class FlyerGibCarouselViewHolder(itemBinding: ItemFlyerGibCarouselSpBinding,
                                 private val glide: RequestManager) : RecyclerView.ViewHolder(itemBinding.root),
                                                                      ViewableViewHolder,
                                                                      DetachListener {

    /**
     * Each view is looked up from the binding only when first accessed; all of them are read
     * together when the handler below is first built.
     */
    private val productImageView: ImageView by lazy { itemBinding.flyerGibImage }
    private val discountPercentView: TextView by lazy { itemBinding.flyerGibDiscount }
    private val nameTextView: TextView by lazy { itemBinding.flyerGibName }
    private val priceTextView: TextView by lazy { itemBinding.flyerGibPrice }
    private val placeholderView: ImageView by lazy { itemBinding.flyerGibPlaceholder }
    private val logoImageView: ImageView by lazy { itemBinding.layoutGibLogo.flyerGibRetailerLogo }
    private val originalPriceView: TextView by lazy { itemBinding.flyerGibOriginalPrice }
    private val rootView: View = itemView

    /**
     * Built lazily on the first call to fill or onViewDetached, then kept for the holder's life,
     * so every rebind of this recycled row reuses the same handler and its logo job.
     */
    private val handler: FlyerGibHandlerUIInCarousel by lazy {
        FlyerGibHandlerUIInCarousel(productImageView = productImageView,
                discountPercentView = discountPercentView,
                nameTextView = nameTextView,
                priceTextView = priceTextView,
                placeholderView = placeholderView,
                logoImageView = logoImageView,
                originalPriceView = originalPriceView,
                glide = glide)
    }

    fun fill(flyerGib: FlyerGib,
             retailer: Retailer,
             imageType: FlyerGibImageType,
             clickListener: View.OnClickListener?) {
        // Set on every fill so a recycled row never keeps the listener of the item it showed
        // before; a null listener replaces the old one.
        itemView.setOnClickListener(clickListener)
        handler.fillFlyerGibInfo(flyerGib, retailer, imageType)
    }

    /**
     * The whole row, not just the image, is the view measured for viewability.
     */
    override fun getViewableView(): View =
            rootView

    override fun onViewDetached() =
            handler.onViewDetached()

}
