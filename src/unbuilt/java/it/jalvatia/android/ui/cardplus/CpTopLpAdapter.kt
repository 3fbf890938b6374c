/*
 * Holds a list of strings and shows each as an image in an item_top_lp row, setting a placeholder
 * before loading the string into a DynamicImageView. setListOfLoyalityPrograms swaps the list and
 * redraws all rows. Every row uses one view type, which is the layout resource id itself, so
 * onCreateViewHolder inflates viewType directly.
 */
package it.jalvatia.android.ui.cardplus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.jalvatia.android.R
import it.jalvatia.android.ui.common.customviews.niw.DynamicImageView

class CpTopLpAdapter : RecyclerView.Adapter<CpTopLpAdapter.TopLpViewHolder>() {

    private var loyaltyPrograms: List<String> = emptyList()

    fun getListOfLoyalityPrograms(): List<String> = loyaltyPrograms

    fun setListOfLoyalityPrograms(value: List<String>) {
        loyaltyPrograms = value
        // Redraws every row, even when only part of the list changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TopLpViewHolder, position: Int) {
        holder.populate(loyaltyPrograms[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopLpViewHolder {
        val viewHolder = TopLpViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        return viewHolder
    }

    override fun getItemCount() = loyaltyPrograms.size

    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, which onCreateViewHolder inflates.
        return R.layout.item_top_lp
    }

    inner class TopLpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView : DynamicImageView = itemView.findViewById(R.id.image_top_lp)

        fun populate(topLp: String) {
            // The placeholder is set on each bind, so a recycled row does not show the previous
            // image while the new one loads.
            imageView.setPlaceholder(R.drawable.lp_thumb_placeholder)
            imageView.loadImage(topLp)
        }

    }
}
