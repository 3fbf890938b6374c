/*
 * Shows a flyer group banner card: a title plus a header image fetched as a bitmap through Glide
 * into one CustomTarget owned by the holder. When the tablet check is false, the bitmap is cropped
 * to a circle sized to the ImageView, and if the view has no size yet the call is repeated after
 * layout via post. On tablets the bitmap is shown unchanged. Each bind first shows a placeholder,
 * which is either a separate placeholder view or a tinted drawable turned into a bitmap. A
 * successful load replaces the placeholder, and a failed load brings it back.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import it.jalvatia.android.addon.contract.model.Banner
import it.jalvatia.android.databinding.ViewholderFlyerGibBinding
import it.jalvatia.android.screen.domain.DisplayInfoProvider
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.utils.BitmapUtils
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.evsaria.android.R

class FlyerGibViewHolder(

    binding: ViewholderFlyerGibBinding,

    private val requestManager: RequestManager,

    private val featureChecker: TabletDetector

) : RecyclerView.ViewHolder(binding.root), ImpressionTracked {

    private val sizeProvider by lazy { DisplayInfoProvider(binding.root.context) }

    /**
     * The tablet check runs once per holder and is reused for both the image URL choice and the
     * circular crop.
     */
    private val gibEnabled by lazy { featureChecker.isTablet() }

    private val gibDisabled by lazy { !gibEnabled }

    private val titleView: TextView = binding.title

    private val imageView: ImageView = binding.image

    /**
     * Nullable in the binding, so some layout configurations lack this view; showPlaceholder then
     * falls back to the bitmap placeholder.
     */
    private val placeholderView: View? = binding.placeholder

    private val cardView: CardView = binding.root

    /**
     * Built on first use only; it is null when the drawable cannot be loaded.
     */
    private val placeholderBitmap: Bitmap?
            by lazy { createPlaceholder() }

    /**
     * A single target per holder is reused for every load, so a new into call on it replaces the
     * earlier request for this card.
     */
    private val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Hides the separate placeholder view before the real bitmap is drawn.
            placeholderView?.visibility = View.GONE
            setBitmap(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            return
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            showPlaceholder()
        }
    }

    private fun createPlaceholder(): Bitmap? {
        val context = itemView.context
        val view = context.getDrawable(R.drawable.flyer_gib_placeholder)
        val bitmap = if (view != null) {
            val filter = ContextCompat.getColor(context, R.color.neutral_medium_dark_t1_a20)
            // mutate keeps the tint from spreading to other users of the same drawable.
            view.mutate().setColorFilter(filter, PorterDuff.Mode.SRC_ATOP)
            BitmapUtils.drawableToBitmap(view)
        } else {
            null
        }
        return bitmap
    }

    private fun setBitmap(bitmap: Bitmap?, wait: Boolean = false) {
        if (gibDisabled) {
            val width = imageView.width
            val height = imageView.height
            // Width and height are 0 before the first layout pass, and the circle is sized from
            // them.
            if (width > 0 && height > 0) {
                val filter = ContextCompat.getColor(imageView.context, R.color.neutral_medium_light_t2_a100)
                // A null bitmap skips the crop and clears the image.
                val circularBitmap = bitmap?.let { BitmapUtils.drawCircularBitmap(it, width, height, filter, wait) }
                imageView.setImageBitmap(circularBitmap)
            } else {
                // The view has no size yet: retry once it has been laid out
                imageView.requestLayout()
                imageView.post { setBitmapLater(bitmap, wait) }
            }
        } else {
            imageView.setImageBitmap(bitmap)
        }
    }

    private fun setBitmapLater(bitmap: Bitmap?, wait: Boolean) {
        setBitmap(bitmap, wait)
    }

    private fun showPlaceholder() {
        val targetView = placeholderView
        if (targetView != null) {
            imageView.setImageDrawable(null)
            targetView.visibility = View.VISIBLE
        } else {
            // With no placeholder view, the tinted bitmap goes through setBitmap, so off tablets
            // it is cropped to a circle like a real image.
            setBitmap(placeholderBitmap, true)
        }
    }

    fun bind(banner: Banner, listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
        titleView.text = banner.flyerGibGroup.groupTitle
        // The placeholder is shown before loading, so a recycled card does not keep showing the
        // previous banner's image.
        showPlaceholder()
        // The URL depends on the tablet flag and the current display info.
        val url = banner.flyerGibGroup.getGroupHeaderImageUrl(gibEnabled, sizeProvider.get())
        // An empty URL starts no load and leaves the placeholder showing.
        if (url.isNotEmpty()) {
            val builder = requestManager.asBitmap().load(url)
            builder.into(target)
        }
    }

    override fun getRootView(): CardView = cardView
}
