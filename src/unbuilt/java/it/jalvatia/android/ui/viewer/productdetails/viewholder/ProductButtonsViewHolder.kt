/*
 * Binds the product's favorites, "show more" and call-store buttons, all sharing a single click
 * listener. A call to bind sets each button's text, visibility and style from the button model and
 * the current favorite state. The caller then passes the clicked view to resolveAction to learn
 * which button was pressed. The style of the show-more button depends on whether the call button
 * is shown.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemProductDetailButtonsBinding
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailButtons
import it.jalvatia.android.ui.viewer.productdetails.util.ProductDetailsTextUtils
import it.jalvatia.android.ui.viewer.productdetails.viewmodel.fragment.FavoriteAction
import it.jalvatia.android.utils.ext.MainButtonStyle
import it.jalvatia.android.utils.ext.OutlinedButtonStyle
import it.jalvatia.android.utils.ext.SecondaryButtonStyle
import it.jalvatia.android.utils.ext.applyButtonStyle
import it.evsaria.android.R

class ProductButtonsViewHolder(binding: ItemProductDetailButtonsBinding) : RecyclerView.ViewHolder(binding.root) {

    private val favoritesButton by lazy {
        binding.favoritesButton
    }

    private val showMoreButton by lazy {
        binding.showMoreButton
    }

    private val callButton by lazy {
        binding.callButton
    }

    /**
     * All three buttons receive the same clickListener, which is why resolveAction exists to tell
     * them apart.
     */
    fun bind(productDetailButtons: ProductDetailButtons, clickListener: View.OnClickListener, favoriteState: FavoriteAction) {
        favoritesButton.apply {
            setOnClickListener(clickListener)
            setText(ProductDetailsTextUtils.getFavoriteButtonText(favoriteState, false))
            styleFavoriteButton(this, favoriteState)
        }

        // When the call action is valid it becomes the main action, and show-more is shown in the
        // secondary style; otherwise show-more takes the main style.
        val moreButtonHasAction = ProductDetailsTextUtils.hasValidSecondaryAction(productDetailButtons.moreButton)
        val mainActionIsCall = ProductDetailsTextUtils.hasValidPrimaryAction(productDetailButtons.callStore)

        showMoreButton.apply {
            setOnClickListener(clickListener)
            visibility = if (moreButtonHasAction) View.VISIBLE else View.GONE
            // A null model sets null text; the button is usually GONE in that case because the
            // validity check also fails.
            text = productDetailButtons.moreButton?.label
            applyTint(this, mainActionIsCall)
        }

        callButton.apply {
            setOnClickListener(clickListener)
            visibility = if (mainActionIsCall) View.VISIBLE else View.GONE
            text = productDetailButtons.callStore?.label
        }
    }
    /**
     * Always applies the outlined style first. SAVE then sets a start icon tinted with the icon
     * color, and REMOVE clears every compound drawable. This keeps a recycled button from showing
     * the wrong icon.
     */
    private fun styleFavoriteButton(button: Button, action: FavoriteAction) {
        button.applyButtonStyle(OutlinedButtonStyle)

        when (action) {
            FavoriteAction.SAVE -> {
                val drawable = androidx.appcompat.content.res.AppCompatResources
                    .getDrawable(button.context, R.drawable.icon_mylist)
                if (drawable != null) {
                    drawable.mutate().setTint(androidx.core.content.ContextCompat.getColor(button.context, R.color.icon_color))
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                }
            }
            FavoriteAction.REMOVE -> {
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    private fun applyTint(button: Button, mainActionIsCall: Boolean) {
        if (mainActionIsCall) {
            button.applyButtonStyle(SecondaryButtonStyle)
        } else {
            button.applyButtonStyle(MainButtonStyle)
        }
    }

    /**
     * Compares the clicked view against the three bound buttons by identity. Any other view maps
     * to UNKNOWN.
     */
    fun resolveAction(view: View): ProductButtonAction {
        return when (view) {
            favoritesButton -> ProductButtonAction.FAVORITES
            showMoreButton -> ProductButtonAction.SHOW_MORE
            callButton -> ProductButtonAction.CALL_STORE
            else -> ProductButtonAction.UNKNOWN
        }
    }
}
