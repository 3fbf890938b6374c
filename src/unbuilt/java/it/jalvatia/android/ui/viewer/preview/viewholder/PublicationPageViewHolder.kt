/*
 * Holds one thumbnail cell of the preview grid and loads its page image. loadPageImage asks the
 * page source for the 1-based page, then starts a Glide bitmap request on the main thread. The
 * request shows a square placeholder while loading and on error. A private target puts the bitmap
 * into the cell's image view and applies the aspect ratio. Clicks on the whole cell go to the
 * listener passed in.
 */
package it.jalvatia.android.ui.viewer.preview.viewholder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import it.jalvatia.android.data.model.publication.PublicationPage
import it.jalvatia.android.databinding.ItemFlyerPreviewPageBinding
import it.jalvatia.android.ui.common.customviews.niw.DynamicImageView
import it.jalvatia.android.ui.viewer.preview.adapter.PreviewAdapter
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PublicationPageViewHolder(binding: ItemFlyerPreviewPageBinding,
                                private val ratio: Float,
                                private val adapterListener: PreviewAdapter.PageSource,
                                listener: View.OnClickListener,
                                private val scope: CoroutineScope,
                                private val requestManager: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    private val imageView: DynamicImageView by lazy { binding.imageView }

    init {
        // The listener receives the whole item view, which the fragment maps back to an adapter
        // position.
        itemView.setOnClickListener(listener)
    }

    /**
     * A getter, not a stored field, so each load creates its own target instance.
     */
    private val bitmapImageTarget: BitmapImageTarget get() = BitmapImageTarget()

    fun loadPageImage(position: Int) {
        // Runs in the scope supplied by the adapter. If the source returns null, no request is
        // made and the cell keeps its current image.
        scope.launch {
            adapterListener.getPublicationPage(position + 1)?.also {
                // Glide's into must be called on the main thread, so the request is built there
                // whatever dispatcher the page lookup used.
                withContext(Dispatchers.Main) {
                    requestManager
                        .asBitmap()
                        .load(it.resourceUrlPreview)
                        .transition(BitmapTransitionOptions.withCrossFade(125))
                        .placeholder(R.drawable.placeholder_square)
                        .error(R.drawable.placeholder_square)
                        .into(bitmapImageTarget)
                }
            }
        }
    }


    private inner class BitmapImageTarget : CustomTarget<Bitmap>() {

        /**
         * The bitmap is set straight on the view, and the transition argument is not used. The
         * fixed ratio is applied after the bitmap, with height wrapping turned on.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            imageView.setImageBitmap(resource)
            imageView.setIsWrappingHeight(true)
            imageView.ratio = ratio
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // unused
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // unused
        }
    }

}
