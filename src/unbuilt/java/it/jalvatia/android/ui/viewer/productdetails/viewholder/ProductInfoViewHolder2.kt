/*
 * Binds one selectable product-variant row: its name, a unit-price subtitle, a selection
 * background and an optional struck-through price. bind runs the unit-price step, then the
 * background, then the strike-price step. It also replaces the click listener on each bind, so a
 * recycled row calls only the current callback. The mode given at construction decides whether a
 * strike price can appear at all.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.graphics.Paint
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ProductDetailsItemBinding
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailsMode
import it.jalvatia.android.ui.viewer.productdetails.model.ProductInfoModel
import it.jalvatia.android.ui.viewer.productdetails.util.ProductDetailsTextUtils
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.makeInvisible
import it.jalvatia.android.utils.ext.show
import it.evsaria.android.R

class ProductInfoViewHolder2(binding: ProductDetailsItemBinding,
									  private val productMode: ProductDetailsMode)
	: RecyclerView.ViewHolder(binding.root) {
	// Product details view
	private val containerView: LinearLayout by lazy { binding.containerView }
	private val priceView: TextView by lazy { binding.price }
	private val subtitleView: TextView by lazy { binding.subtitle }
	private val strikePriceView: TextView by lazy { binding.strikePrice.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_FLAG } }

	private fun bindUnitPrice(productInfoModel: ProductInfoModel) {
		productInfoModel.variant.apply {
			// A non-empty displayName wins, and null or "" falls through to name. For example,
			// with displayName "" isEmpty is true, takeIf drops it, and run sets name.
			displayName?.isEmpty()?.takeIf { !it }?.let {
				this@ProductInfoViewHolder2.priceView.text = displayName
			} ?: run {
				this@ProductInfoViewHolder2.priceView.text = name
			}
		}

		// A missing unit price, or one with value 0.0, gives an empty label here.
		val priceLabel = productInfoModel.variant.unitPrice.let { if (it != null && it.value != 0.0) it.label else "" }

		productInfoModel.variant.let { ProductDetailsTextUtils.buildPriceLabel(priceLabel, it.unitPricePrefix, it.unitPriceSuffix) }.also {
			// An empty built label is shown as "-" so the subtitle is never blank.
			if (it.isEmpty())
				this@ProductInfoViewHolder2.subtitleView.text = "-"
			else
				this@ProductInfoViewHolder2.subtitleView.text = it
		}
	}

	private fun bindPriceVisibility(productInfoModel: ProductInfoModel) {
		// In PREVIEW mode the strike price is always hidden. Otherwise it needs a non-zero value
		// and a non-empty label, and if either is missing, reserveStrikePriceSpace picks
		// makeInvisible over hide.
		if (productMode != ProductDetailsMode.PREVIEW) {
			val priceModel = productInfoModel.variant.strikePrice
			val priceLabel = priceModel?.label

			when {
				priceModel != null && priceModel.value != 0.0 && !priceLabel.isNullOrEmpty() -> with(strikePriceView) {
					text = priceLabel
					show()
				}

				productInfoModel.reserveStrikePriceSpace -> strikePriceView.makeInvisible()
				else -> strikePriceView.hide()
			}
		}
		else strikePriceView.hide()
	}

	fun bind(productInfoModel: ProductInfoModel, recyclerView: RecyclerView, adapterPosition: Int, onItemClicked: () -> Unit) {
		bindUnitPrice(productInfoModel)
		if (productInfoModel.isSelected) {
			containerView.setBackgroundResource(R.drawable.background_variant_on)
		} else {
			containerView.setBackgroundResource(R.drawable.background_variant_off)
		}

		bindPriceVisibility(productInfoModel)

		containerView.setOnClickListener{ onItemClicked() }

		// Negative positions, such as RecyclerView.NO_POSITION (-1), skip the call on the
		// RecyclerView.
		if (adapterPosition >= 0) {
			recyclerView.B1(adapterPosition)
		}
	}

}
