/*
 * Renders an EasyBuy promotion card for a flyer and exposes its row for impression tracking. bind
 * always attaches the click listener first. It then builds a FlyerEasyBuyConfig from the flyer's
 * settings and fills the image, title, description and label only when that config exists. The
 * image URL depends on the screen resolution read from a DisplayInfoProvider.
 */
package it.jalvatia.android.ui.search.retailerdetails.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.databinding.FlyerEasyBuyBinding
import it.jalvatia.android.screen.domain.DisplayInfoProvider
import it.jalvatia.android.screen.domain.ScreenInfoProvider
import it.jalvatia.android.utils.ext.getEasyBuyImageUrl
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

class FlyerEasyBuyViewHolder(
    binding: FlyerEasyBuyBinding,
    private val requestManager: RequestManager
) : RecyclerView.ViewHolder(binding.root), ImpressionTracked {

    private val imageView by lazy {
        binding.image
    }

    private val titleView by lazy {
        binding.title
    }

    private val descriptionView by lazy {
        binding.description
    }

    private val labelView by lazy {
        binding.label
    }

    private val screenConfig: ScreenInfoProvider by lazy {
        DisplayInfoProvider(binding.root.context)
    }

    /**
     * The whole row is the view measured for impressions.
     */
    override val trackedView: View = itemView

    fun bind(flyer: Flyer, listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
        // The listener is set before this return, so the row stays clickable even when no EasyBuy
        // data can be shown.
        val easyBuyConfig = flyer.buildEasyBuyConfig() ?: return
        requestManager.load(easyBuyConfig.imageUrl).into(imageView)
        titleView.text = easyBuyConfig.title
        descriptionView.text = easyBuyConfig.description
        labelView.text = easyBuyConfig.label
    }

    /**
     * Returns null unless settings and easyBuy exist, the title and description are non-blank, and
     * an image URL could be built. The checks run in that order.
     */
    private fun Flyer.buildEasyBuyConfig(): FlyerEasyBuyConfig? {
        val flyerSettings = settings ?: return null
        val easybuy = flyerSettings.easyBuy ?: return null

        // A missing bundleImage yields null here, which makes the config be rejected below.
        val imageUrl = easybuy.bundleImage?.getEasyBuyImageUrl(screenConfig.get().resolution)
        val title = easybuy.title
        if (title.isNullOrBlank()) return null

        val description = easybuy.description
        if (description.isNullOrBlank()) return null

        if (imageUrl == null) return null

        // Only the first spotlight's label is used. No spotlights, or a null label, gives an empty
        // string.
        val label = flyerSettings.spotlights.firstOrNull()?.label ?: ""

        return FlyerEasyBuyConfig(
            title = title,
            description = description,
            imageUrl = imageUrl,
            label = label
        )
    }

    data class FlyerEasyBuyConfig(
        val title: String,
        val description: String,
        val imageUrl: String,
        val label: String
    )
}
