/*
 * Binds one flyer to a list row. fill loads the cover image through Glide into the cover view,
 * shows or hides the title, and sets the row's click listener to report the flyer to the listener.
 */
package it.jalvatia.android.ui.preferredretailers.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

import it.jalvatia.android.R
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.ItemPreferredFlyerBinding
import it.jalvatia.android.ui.common.FlyerCoverBackgroundTransition
import it.jalvatia.android.ui.preferredretailers.adapter.PreferredRetailerListener
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class PreferredFlyerViewHolder(
    val itemBinding: ItemPreferredFlyerBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(itemBinding.root) {

    private val coverView by lazy { itemBinding.itemPreferredFlyerCover }
    private val titleView by lazy { itemBinding.itemPreferredFlyerName }

    /**
     * When non-null, this transition is reset before each load and passed to Glide as the bitmap
     * transition; when null, no transition option is set.
     */
    private var coverBackground: FlyerCoverBackgroundTransition? = null

    /**
     * Resetting first stops a recycled row from keeping the previous flyer's background while the
     * new bitmap loads. CENTER_INSIDE downsamples the decoded bitmap to fit the target without
     * cropping.
     */
    private fun loadCover(imageUrl: String) {
        coverBackground?.resetBackground()

        glide.asBitmap().load(imageUrl).apply {
            downsample(DownsampleStrategy.CENTER_INSIDE)
            placeholder(R.drawable.placeholder_flyercover)
            coverBackground?.let { transition(BitmapTransitionOptions.with(it)) }
        }.into(coverView)
    }

    /**
     * Visibility is set in both branches because a recycled holder may still carry the previous
     * row's state. A null title uses GONE, so the view takes no layout space.
     */
    private fun bindTitle(flyerTitle: String?) {
        if (flyerTitle != null) {
            titleView.apply {
                text = flyerTitle
                visibility = View.VISIBLE
            }
        } else {
            titleView.visibility = View.GONE
        }
    }

    /**
     * Called on every bind. The click listener is replaced each time, so a tap reports the flyer
     * bound last, not one from an earlier position.
     */
    fun fill(flyer: Flyer, listener: PreferredRetailerListener) {
        loadCover(flyer.getCoverUrl())
        bindTitle(flyer.title)
        itemBinding.root.setOnClickListener { onFlyerClick(listener, flyer, it) }
    }

    private fun onFlyerClick(listener: PreferredRetailerListener, flyer: Flyer, view: View) {
        listener.onTapFlyer(flyer)
    }

    private fun Flyer.getCoverUrl() = DCApiHelper.getEndpointForFlyerImage(this)
}
