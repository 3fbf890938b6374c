/*
 * Binds an add-on call-to-action box into a list row: a title with a leading icon, then either a
 * description and a button when the count is zero or a pluralised count badge otherwise. bind sets
 * the shared text first and lets bindCtaState pick which views are visible. It then sends clicks
 * on both the button and the badge to the same listener and chooses the icon and badge background
 * from the item type. The item view doubles as the root view for impression tracking.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.addon.contract.model.AddonCtaBoxData
import it.jalvatia.android.addon.contract.model.AddonCtaType
import it.jalvatia.android.databinding.ViewholderAddonCtaBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.common.customviews.DCSpannableTextView
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.evsaria.android.R

class AddonCtaViewHolder(binding: ViewholderAddonCtaBinding) : RecyclerView.ViewHolder(binding.root), ImpressionTracked {

    private val titleView: TextView = binding.title

    private val badgeView: TextView = binding.badge

    private val descriptionView: DCSpannableTextView = binding.description

    private val ctaButton: Button = binding.ctaButton

    init {

        // Hidden once at construction; bind never touches this view again, so it stays hidden
        // across recycling.
        binding.hiddenView.hide()
    }

    // With no items the description and button are shown, otherwise only the counter badge
    private fun bindCtaState(data: AddonCtaBoxData) {
        if (data.count == 0) {
            badgeView.hide()
            descriptionView.text = data.copyValue.description
            descriptionView.show()
            ctaButton.show()
        } else {
            ctaButton.hide()
            descriptionView.hide()
            val resources = descriptionView.context.resources
            val n = data.count
            // The count is passed twice: once to choose the plural form and once as the format
            // argument, so a count of 3 picks the plural string and fills in 3.
            badgeView.text = resources.getQuantityString(data.copyValue.badgeQuantityRes, n, n)
            badgeView.show()
        }
    }

    override fun getRootView(): View = itemView

    fun bind(data: AddonCtaBoxData, listener: ComposedAdapter.ComposedItemListener) {
        titleView.text = data.copyValue.title
        bindCtaState(data)
        ctaButton.text = data.copyValue.buttonText
        // Both views report the same data object, so the listener cannot tell whether the button
        // or the badge was tapped.
        ctaButton.setOnClickListener { listener.onClick(data) }
        badgeView.setOnClickListener { listener.onClick(data) }
        // Icon and badge background are set on every bind, so a recycled row does not keep the
        // drawables of the previous item's type.
        when (data.itemType) {
            AddonCtaType.SHOPPING_LIST -> {
                // Only the start drawable is given; the zeros clear any top, end and bottom
                // drawables.
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mylist_dark, 0, 0, 0)
                badgeView.background = AppCompatResources.getDrawable(badgeView.context, R.drawable.cta_box_badge_05)
            }

            AddonCtaType.PREFERRED_RETAILER -> {
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_heart_dark_color, 0, 0, 0)
                badgeView.background = AppCompatResources.getDrawable(badgeView.context, R.drawable.cta_box_badge_03)
            }
        }
    }
}
