/*
 * Binds one shopping list product row: bindProduct draws the item through bindItem, wires the
 * checkbox tap to a remove request, then switches between the valid and expired layouts by
 * availability. A checked item is drawn in muted grey with its name, price and discount struck
 * through. Flyer images load straight from the item's URL, while screenshot images are first
 * looked up by local id in a coroutine on the main dispatcher. The running lookup is kept in
 * imageJob so a rebind or cancelImageJob can stop it before it writes into a reused view.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.graphics.Paint
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.melretec.location.position.country.usecases.CountryReader
import it.jalvatia.android.data.local.fetchImage
import it.jalvatia.android.databinding.ItemShoppingListProductRowBinding
import it.jalvatia.android.ui.common.customviews.numberpicker.DvcNumberPicker
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.ProductAvailability
import it.jalvatia.android.ui.shoppinglist.model.ProductItem
import it.jalvatia.android.utils.ext.DistanceUtils
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.jalvatia.android.ui.viewer.productdetails.util.ProductDetailsTextUtils
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ProductItemViewHolder(
    binding: ItemShoppingListProductRowBinding,
    countryReader: CountryReader,
    private val imageRepository: ImageRepository,
    private val glideRequests: RequestManager
    ): RecyclerView.ViewHolder(binding.root), RecyclableViewHolderListener {

    /**
     * Holds the screenshot image lookup for the current bind; null until the first screenshot item
     * is bound.
     */
    private var imageJob: Job? = null

    private val checkButton: ImageButton by lazy {
        binding.checkbox
    }

    private val rowLayout: ConstraintLayout by lazy {
        binding.productTapArea
    }

    private val productImage: ImageView by lazy {
        binding.productImageLayout.productImage
    }

    private val discountView: TextView by lazy {
        binding.productImageLayout.discountTag
    }

    private val nameView: TextView by lazy {
        binding.productName
    }

    private val priceView: TextView by lazy {
        binding.productDiscountedPrice
    }

    private val unitPriceView: TextView by lazy {
        binding.productOriginalPrice
    }

    private val unavailableView: View by lazy {
        binding.maskExpired
    }

    private val quantityPicker: DvcNumberPicker by lazy {
        binding.quantityPicker
    }

    /**
     * Read once when the holder is created; a failed read leaves it null, and that value is passed
     * to every price format call.
     */
    private val store = countryReader.read().getOrNull()

    /**
     * With a SupervisorJob, a failing image lookup does not cancel the scope or the lookups
     * launched after it.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private fun setCheckedIcon(button: ImageButton, isChecked: Boolean) {
        if (isChecked) {
            button.setImageResource(R.drawable.icon_checkbox_on)
        } else {
            button.setImageResource(R.drawable.icon_checkbox_off)
        }
    }

    private fun bindPrice(
        view: TextView,
        price: Double?,
        prefix: String?,
        suffix: String?,
        checked: Boolean
    ) {
        // A null, zero or negative price hides the view; for example 0.0 gives GONE, while 1.99 is
        // formatted with the country from store and wrapped with the prefix and suffix.
        if(price != null && price > 0.0) {
            if (checked) {
                view.setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral_medium_dark_t1_a100))
                // OR sets and AND with the inverted flag clears only the strike-through bit,
                // leaving other paint flags untouched; both branches are needed because the view
                // is reused between checked and unchecked items.
                view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                view.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary_t1_a100))
                view.paintFlags = view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            val priceString = DistanceUtils.formatPrice(price = price, country = store)
            val priceToDisplay = ProductDetailsTextUtils.buildPriceLabel(priceString, prefix, suffix)
            // An empty label from buildPriceLabel hides the view instead of showing blank text.
            if (priceToDisplay.isNotEmpty()) {
                view.text = priceToDisplay
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        } else {
            view.visibility = View.GONE
        }
    }

    private fun bindImage(view: ImageView, item: ShoppingListItem) {
        // S2S and flyer items carry a remote image URL fitted whole into the view; screenshot
        // items need a lookup by local id and are cropped to fill it.
        when (item.type) {
            ShoppingListItemType.S2S,
            ShoppingListItemType.FLYER_GIB -> {
                view.scaleType = ImageView.ScaleType.FIT_CENTER
                glideRequests
                    .load(item.imageUrl)
                    .placeholder(R.drawable.flyer_gib_placeholder)
                    .error(R.drawable.flyer_gib_placeholder)
                    .into(view)
            }
            ShoppingListItemType.SCREENSHOT -> {
                view.scaleType = ImageView.ScaleType.CENTER_CROP

                // Cancelling the previous lookup first keeps an older, slower request from loading
                // its image into this view after it has been rebound to another item.
                imageJob?.cancel()

                imageJob = scope.launch {
                    item.localId.fetchImage(
                        imageRepository = imageRepository,
                        onImageUrlLoaded = { imageUrl ->
                            loadImage(view, imageUrl)
                        }
                    )
                }
            }
        }
    }

    /**
     * Uses the same placeholder and error drawable as the flyer path, so a screenshot that fails
     * to load looks like a missing flyer image.
     */
    private fun loadImage(view: ImageView, imageUrl: String) {
        glideRequests
            .load(imageUrl)
            .placeholder(R.drawable.flyer_gib_placeholder)
            .error(R.drawable.flyer_gib_placeholder)
            .into(view)
    }

    private fun bindName(view: TextView, name: String?, checked: Boolean) {
        // A null or blank name hides the view; otherwise checked items are grey and struck
        // through, unchecked ones use the dark text color.
        if (!name.isNullOrBlank()) {
            if (checked) {
                view.setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral_medium_dark_t1_a100))
                view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                view.setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral_dark_t1_a100))
                view.paintFlags = view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            view.text = name
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun bindOldPrice(
        view: TextView,
        oldPrice: Double?,
        oldPriceLabel: String?
    ) {
        // oldPriceLabel only decides visibility here and its text is not shown; a null result from
        // formatPrice also hides the view.
        if(oldPrice != null && oldPrice > 0.0 && oldPriceLabel != null) {
            val oldPriceString = DistanceUtils.formatPrice(price = oldPrice, country = store)
            if (oldPriceString != null) {
                // The old price is struck through whenever it is shown, whatever the checked
                // state.
                view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                view.text = oldPriceString
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        } else {
            view.visibility = View.GONE
        }
    }

    private fun bindDiscount(view: TextView, discountText: String?, checked: Boolean) {
        // A blank text hides the tag; a checked item swaps the tag to its medium dark background
        // and strikes the text through.
        if (!discountText.isNullOrBlank()) {
            if (checked) {
                view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                view.setBackgroundResource(R.drawable.product_percentage_flag_medium_dark_color)
            } else {
                view.paintFlags = view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                view.setBackgroundResource(R.drawable.product_percentage_flag)
            }
            view.text = discountText
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun showUnavailable() {
        unavailableView.visibility = View.VISIBLE
        // A disabled row does not fire its click listener, so the expired item cannot be opened
        // while the mask covers it.
        rowLayout.isEnabled = false
    }

    /**
     * Draws only the item's content; click handling and the valid or expired state are applied
     * afterwards by bindProduct.
     */
    private fun bindItem(item: ShoppingListItem) {
        setCheckedIcon(checkButton, item.isChecked)
        bindImage(productImage, item)
        bindDiscount(discountView, item.discountText, item.isChecked)
        bindName(nameView, item.name, item.isChecked)
        bindPrice(
            view = priceView,
            price = item.price,
            prefix = item.pricePrefix,
            suffix = item.priceSuffix,
            checked = item.isChecked
        )
        bindOldPrice(
            view = unitPriceView,
            oldPrice = item.oldPrice,
            oldPriceLabel = item.oldPriceLabel
        )
        quantityPicker.setQuantityValue(item.quantity)
    }

    /**
     * Undoes what showUnavailable changed, so a holder that last showed an expired item becomes
     * tappable again; the picker listener is rebuilt each bind so it reports the current item.
     */
    private fun bindValidState(productItem: ProductItem, listener: ShoppingListListener) {
        unavailableView.visibility = View.GONE

        rowLayout.apply {
            isEnabled = true
            setOnClickListener { listener.onItemClick(productItem) }
        }

        quantityPicker.setNumberPickerListener(QuantityPickerListener(listener, productItem))
    }

    /**
     * Stops a pending screenshot lookup without waiting for the next bindImage call.
     */
    override fun cancelImageJob() {
        imageJob?.cancel()
    }

    fun bindProduct(productItem: ProductItem, listener: ShoppingListListener) {
        bindItem(productItem.item)

        // The listener gets the checked state as it was when the row was bound, together with the
        // item's local id.
        checkButton.setOnClickListener {
            listener.onRemoveClick(
                isChecked = productItem.item.isChecked,
                itemId = productItem.item.localId
            )
        }

        // Expired items hide the quantity picker and show the mask; valid items show the picker
        // and get their row click and picker listener.
        when (productItem.availability) {
            ProductAvailability.PRODUCT_VALID -> {
                quantityPicker.visibility = View.VISIBLE
                unavailableView.visibility = View.GONE
                bindValidState(productItem, listener)
            }

            ProductAvailability.PRODUCT_EXPIRED -> {
                quantityPicker.visibility = View.GONE
                unavailableView.visibility = View.VISIBLE
                showUnavailable()
            }
        }
    }
}
