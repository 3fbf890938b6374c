/*
 * Shows a list of image strings, each loaded into a DynamicImageView with a placeholder drawable.
 * Every position reports the same layout resource id as its view type, and onCreateViewHolder
 * inflates that id directly. setItems swaps the whole list and redraws all rows.
 */
package it.jalvatia.android.ui.cardplus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.ui.common.customviews.niw.DynamicImageView
import it.evsaria.android.R

class CardPlusAdapter : RecyclerView.Adapter<CardPlusAdapter.ImageViewHolder>() {

    private var items = listOf<String>()

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                viewType,
                parent,
                false
            )
        )
    }

    /**
     * Keeps the caller's list reference and does no diffing, so every visible row is rebound.
     */
    fun setItems (items: List<String>) {
        this.items = items
        this.notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The layout id itself is the view type, so onCreateViewHolder needs no mapping from type to
     * layout.
     */
    override fun getItemViewType(position: Int) = R.layout.item_top_lp

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: DynamicImageView = itemView.findViewById(R.id.image_top_lp)

        fun bind(image: String) {
            // The placeholder is set on every bind because view holders are reused across
            // positions.
            imageView.setPlaceholder(R.drawable.lp_thumb_placeholder)
            imageView.load(image)

        }
    }
}
