/*
 * Binds the product header row: the title, the current price, a struck-through previous price and
 * an optional badge. Both prices pass through one filter that keeps a label only when it is
 * non-empty and its value is non-zero. The current price is styled with two resource text sizes,
 * while the previous price is shown as plain text or hidden.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.graphics.Paint
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemProductDetailHeaderBinding
import it.jalvatia.android.ui.viewer.productdetails.model.Price
import it.jalvatia.android.ui.viewer.productdetails.model.PriceModel
import it.jalvatia.android.ui.viewer.productdetails.util.ProductDetailsTextUtils
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.evsaria.android.R

class PriceViewHolder(binding: ItemProductDetailHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
	private val titleView: TextView by lazy { binding.title }
	private val priceView: TextView by lazy { binding.price }
	/**
	 * The strike-through flag is OR-ed into the paint flags once, on first access, so later binds
	 * keep it without setting it again.
	 */
	private val strikePriceView: TextView by lazy { binding.strikePrice.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_FLAG } }
	private val badgeView: TextView? by lazy { binding.flyerInfo?.badge }

	/**
	 * For example, label "1,99" with value 0.0 gives null, and so does an empty label with any
	 * value.
	 */
	private fun getDiscountText(price: Price?) = price?.label?.takeIf { it.isNotEmpty() && price.value != 0.0 }

	private fun setPriceText(view: TextView, price: PriceModel) =
			view.setText(ProductDetailsTextUtils.buildStyledPriceLabel(
					getDiscountText(price.currentPrice),
					price.pricePrefix, price.priceSuffix,
					view.context.resources.getDimensionPixelSize(R.dimen.text_size_prefix_suffix_price),
					view.context.resources.getDimensionPixelSize(R.dimen.text_size_price)))

	fun bind(item: PriceModel) {
		titleView.text = item.title
		setPriceText(priceView, item)

		strikePriceView.apply {
			getDiscountText(item.previousPrice)?.let { pricePrev ->
				text = pricePrev
				this.show()
			}
			?: run {
				this.hide()
			}
		}

		// flyerInfo may be null in this binding, and then badge handling is skipped entirely.
		badgeView?.also { view ->
			if (!item.badgeText.isNullOrEmpty()) {
				val badgeDrawable = R.drawable.background_badge_05
				view.text = item.badgeText
				view.setBackgroundResource(badgeDrawable)
				view.show()
			} else {
				view.hide()
			}
		}
	}
}
