/*
 * Binds one carousel page: a square image on phones, loaded as a GIF or a bitmap depending on the
 * page's resource type, and a call-to-action button with fallback colours. Touches on the image go
 * to the carousel's shared touch listener, so pressing a page pauses auto-scroll. A button click
 * stops auto-scroll before it reports the page to the item listener.
 */
package it.jalvatia.android.utils.domination

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import it.jalvatia.android.addon.contract.model.PageDomination
import it.jalvatia.android.databinding.ItemDominationPageBinding
import it.jalvatia.android.screen.domain.WindowSizeTabletDetector
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.utils.ext.parseColorOr
import it.evsaria.android.R

class DominationPageViewHolder(
    binding: ItemDominationPageBinding,
    private val listener: ComposedAdapter.ComposedItemListener,
    private val glide: RequestManager,
    private val touchListener: DominationTouchListener): RecyclerView.ViewHolder(binding.root) {
    private val isTablet by lazy { WindowSizeTabletDetector(binding.root.context).isTablet() }
    private val image by lazy { binding.image }
    private val button by lazy { binding.button }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(domination: PageDomination) {
        // The lambda returns true whatever onTouch returns, so the image consumes every event it
        // receives.
        image.setOnTouchListener { view, motionEvent ->
            touchListener.onTouch(view, motionEvent)
            true
        }

        bindImage(domination.imageUrl, domination.resourceType)
        bindButton(domination)
    }

    private fun bindImage(url: String, resourceType: String) {
        // On phones the image is a square as wide as contentWidth. On tablets the layout's own
        // size is kept.
        if (!isTablet) {
            val width = contentWidth(image.context)

            image.layoutParams.width = width
            image.layoutParams.height = width
        }

        // Load failures are ignored, so the placeholder stays. Only a successful load switches the
        // scale type to FIT_CENTER.
        buildRequest(glide, resourceType, {}, {
            image.scaleType = ImageView.ScaleType.FIT_CENTER
        }).
            load(url).
            downsample(DownsampleStrategy.d).
            placeholder(R.drawable.icon_no_media).
            into(image)
    }

    private fun bindButton(domination: PageDomination) {
        button.backgroundTintList = ColorStateList.valueOf(parseColorOr(domination.buttonBackgroundColor,
            ContextCompat.getColor(button.context, R.color.primary_t1_a100)))

        button.setTextColor(parseColorOr(domination.buttonTextColor,
            ContextCompat.getColor(button.context, R.color.neutral_light_t1_a100)))

        button.text = domination.buttonText
        button.setOnClickListener {
            // Through the touch listener this runs its onStop lambda, which stops the scroller
            // before the click is reported.
            touchListener.stopAutoScroll()
            listener.onClick(domination)
        }
    }
}
