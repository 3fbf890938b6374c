/*
 * Shows a "more info" row with a title, a subtitle and an optional action button tied to a
 * retailer message. The button appears only when a message is present, and clicking it passes the
 * message text to the caller's callback.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemProductDetailMoreInfoBinding
import it.jalvatia.android.retailer.contract.model.RetailerMessage
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailMoreInfo

class ProductInfoViewHolder(binding: ItemProductDetailMoreInfoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val titleView by lazy {
        binding.content.titleView
    }

    private val subtitleView by lazy {
        binding.content.subtitleView
    }

    private val actionButton by lazy {
        binding.content.actionButton
    }

    /**
     * onMessageClick may be null; the button still shows and takes clicks, but a click then does
     * nothing.
     */
    fun bind(moreInfo: ProductDetailMoreInfo, onMessageClick: ((String) -> Unit)?) {
        titleView.setText(moreInfo.title)
        subtitleView.setText(moreInfo.subtitle)

        when (val message = moreInfo.message) {
            is RetailerMessage.MessagePresent -> {
                actionButton.apply {
                    // A new listener replaces the old one on each bind, so a recycled holder never
                    // delivers a previous row's message.
                    setOnClickListener {
                        onMessageClick?.invoke(
                            (moreInfo.message as RetailerMessage.MessagePresent).text
                        )
                    }
                    visibility = View.VISIBLE
                }
            }
            RetailerMessage.MessageAbsent -> {
                actionButton.visibility = View.GONE
            }
        }
    }
}
