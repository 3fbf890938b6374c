/*
 * Shows a retailer's hero image as a clickable row, loading it with Glide.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.addon.contract.model.AssetHeroImage
import it.jalvatia.android.databinding.HeroImageBinding

class HeroImageViewHolder(
    binding: HeroImageBinding,
    private val requestManager: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    private val imageView by lazy {
        binding.image
    }

    fun bind(heroImage: AssetHeroImage?, listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
        // With no hero image or no URL, the method stops after wiring the click and leaves the
        // image view's visibility as it was. The view is made visible only after a load starts.
        if (heroImage == null) return
        val imageUrl = heroImage.imageUrl ?: return
        requestManager.load(imageUrl).into(imageView)
        imageView.visibility = View.VISIBLE
    }
}
