/*
 * Loads a product's flyer image into its detail row through the shared Glide request manager, and
 * uses a bundled placeholder drawable when the model has no URL.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import it.jalvatia.android.databinding.ItemProductDetailImageBinding
import it.jalvatia.android.ui.viewer.productdetails.model.FlyerImageModel
import it.evsaria.android.R

class FlyerImageViewHolder(binding: ItemProductDetailImageBinding, private val glideManager: RequestManager) :
		RecyclerView.ViewHolder(binding.root) {
	private val imageView: ImageView by lazy { binding.flyerImage }

	/**
	 * Both branches yield a Glide request, so the 375 ms cross-fade and the target apply alike to
	 * the remote image and to the placeholder.
	 */
	fun bind(imageModel: FlyerImageModel) {
		(imageModel.imageUrl
				?.let { glideManager.load(it) }
				?: glideManager.load(AppCompatResources.getDrawable(imageView.context, R.drawable.flyer_gib_placeholder))
		)
				.transition(DrawableTransitionOptions.withCrossFade(375))
				.into(imageView)
	}

}
