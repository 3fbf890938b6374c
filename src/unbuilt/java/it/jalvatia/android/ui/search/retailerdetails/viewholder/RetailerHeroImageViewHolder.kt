/*
 * Binds a hero image row: fill always attaches the click listener, then, when an image URL is
 * present, loads it into the image view through the supplied Glide RequestManager and makes the
 * view visible.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewholder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import it.jalvatia.android.addon.contract.model.AssetHeroImage
import it.jalvatia.android.databinding.ItemRetailerHeroImageBinding

class RetailerHeroImageViewHolder(
    itemBinding: ItemRetailerHeroImageBinding,
    private val glide: RequestManager,
): RecyclerView.ViewHolder(itemBinding.root) {

    private val imageView: ImageView by lazy { itemBinding.itemRetailerHeroImage }

    fun fill(
        asset: AssetHeroImage?,
        clickListener: View.OnClickListener,
    ) {
        itemView.setOnClickListener(clickListener);
        // If the asset or its imageUrl is null, only the click listener is set and visibility is
        // left unchanged.
        if (asset != null) {
            val imageUrl = asset.imageUrl
            if (imageUrl != null) {
                glide.load(imageUrl).into(imageView);
                imageView.visibility = View.VISIBLE;
            }
        }
    }
}
