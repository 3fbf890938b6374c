/*
 * Makes a whole carousel row clickable and reports the carousel itself to the list's item
 * listener.
 */
package it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.addon.contract.model.CarouselOfProducts
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ComposedItemListener

/**
 * viewholder for a carousel of products
 */
class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each bind replaces the click listener; with a null listener, taps do nothing.
     */
    fun bind(products: CarouselOfProducts, listener: ComposedItemListener?) {
        itemView.setOnClickListener { notifyClick(listener, products, it) }
    }

    companion object {
        private fun notifyClick(listener: ComposedItemListener?, products: CarouselOfProducts, view: View) {
            listener?.onClick(products)
        }
    }
}
