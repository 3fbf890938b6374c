/*
 * Loads a hero item's image URL into the row's ImageView with Glide and shows the row.
 */
package it.jalvatia.android.ui.viewer.productslist.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.ui.viewer.productslist.viewmodel.HeroImageItem

class HeroImageViewHolder(view: View, private val imageLoader: RequestManager) : RecyclerView.ViewHolder(view) {

    fun bind(heroImage: HeroImageItem, listener: View.OnClickListener?) {
        // With no image or no URL, nothing is loaded and visibility is left as it was.
        heroImage.image?.let { image ->
            image.imageUrl?.let { imageUrl ->
                imageLoader.load(imageUrl).into(itemView as ImageView)
                // The click listener is attached only when the image has a click URL.
                if (image.urlOnClick != null) itemView.setOnClickListener(listener)
                itemView.visibility = View.VISIBLE
            }
        }
    }
}
