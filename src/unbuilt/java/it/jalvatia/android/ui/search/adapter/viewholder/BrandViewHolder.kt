/*
 * Binds a brand row: a tap anywhere on the row calls the given callback, and the name field shows
 * the brand's name.
 */
package it.jalvatia.android.ui.search.adapter.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.data.model.sharedbrand.SharedBrand
import it.jalvatia.android.databinding.BrandItemBinding

class BrandViewHolder(
    binding: BrandItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val nameView: TextView by lazy { binding.name }

    fun bind(brand: SharedBrand, onClick: () -> Unit) {
        // The listener is replaced on every bind, so a recycled row never calls an earlier brand's
        // callback.
        itemView.setOnClickListener { onClick() }
        nameView.text = brand.name
    }

}
